/*
 * Collects request parameters as fourteen String fields, each exposed through a getter and setter
 * that store and return the value unchanged. Ten fields have initializers, so a fresh instance
 * already carries those values and callers only override what differs. The other four have no
 * initializer and stay null until set. Every value, even a numeric one, is held as text.
 */
package com.drasato.spt.tk.data.model;

/**
 * 功 能：搜狗参数对象
 */

public class SouGouParamsModel {

    /**
     * Initializers run per instance at construction, so a setter changes only that object and
     * every other instance keeps its preset values.
     */
    private String net_type = "wifi";
    private String partial = "1";
    private String token = "123";
    private String area = "0";
    private String result_amount = "1";
    private String cancel = "0";
    private String v = "1600";
    private String imei_no = "693000093983090";
    private String type_no = "16416";
    private String base_no = "";

    public String getImei_no() {
        return imei_no;
    }

    public void setImei_no(String imei_no) {
        this.imei_no = imei_no;
    }

    public String getBase_no() {
        return base_no;
    }

    public void setBase_no(String base_no) {
        this.base_no = base_no;
    }

    public String getType_no() {
        return type_no;
    }

    public void setType_no(String type_no) {
        this.type_no = type_no;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getPartial() {
        return partial;
    }

    public void setPartial(String partial) {
        this.partial = partial;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getResult_amount() {
        return result_amount;
    }

    public void setResult_amount(String result_amount) {
        this.result_amount = result_amount;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /**
     * These accessors refer to fields declared at the end of the class. Java allows this, and
     * those fields read null until their setters run.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getSequence_no() {
        return sequence_no;
    }

    public void setSequence_no(String sequence_no) {
        this.sequence_no = sequence_no;
    }

    public String getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(String voice_length) {
        this.voice_length = voice_length;
    }

    public String getInfo_length() {
        return info_length;
    }

    public void setInfo_length(String info_length) {
        this.info_length = info_length;
    }

    /**
     * The only fields without an initializer, so the four getters return null on a fresh instance.
     */
    private String start_time;
    private String sequence_no;
    private String voice_length;
    private String info_length;
}
