/*
 * Holds one list entry as a flat set of snake_case fields. Each field has a getter and setter
 * named after it as it stands, such as getZuoye_id or setTj_tme. No method reads one field to
 * derive another, and the setters accept any value.
 */
package com.drasato.spt.tk.data.model;

public class ZuoyeListBean {


    /**
     * Until set, String fields are null and numeric ones 0, so a caller cannot tell an unset count
     * or score from a real 0.
     */
    private String class_code;
    private String class_name;
    private int id;
    private int student_id;
    private int zuoye_id;
    private String zuoye_name;
    /**
     * zuoye_num, zuoye_end_num and dati_num are independent ints. Nothing keeps zuoye_end_num at
     * or below zuoye_num, and negative values are stored as given.
     */
    private int zuoye_num;
    private int zuoye_type;
    private int tj_status;
    private int pg_status;
    /**
     * The four double score fields are stored as set, with no rounding or range check.
     */
    private double overall_sogou;
    private double accuracy_sogou;
    private double integrity_sogou;
    private double fluency_sogou;
    private int zuoye_end_num;
    /**
     * tj_tme and end_time are kept as raw Strings, so any date parsing or comparison is left to
     * the caller.
     */
    private String tj_tme;
    private String end_time;
    private int dati_num;

    public int getZuoye_id() {
        return zuoye_id;
    }

    public void setZuoye_id(int zuoye_id) {
        this.zuoye_id = zuoye_id;
    }

    public int getDati_num() {
        return dati_num;
    }

    public void setDati_num(int dati_num) {
        this.dati_num = dati_num;
    }

    public String getTj_tme() {
        return tj_tme;
    }

    public int getZuoye_num() {
        return zuoye_num;
    }

    public void setZuoye_num(int zuoye_num) {
        this.zuoye_num = zuoye_num;
    }

    public String getZuoye_name() {
        return zuoye_name;
    }

    public void setZuoye_name(String zuoye_name) {
        this.zuoye_name = zuoye_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * This setter for tj_tme sits apart from its getter and stores the string unchanged.
     */
    public void setTj_tme(String tj_tme) {
        this.tj_tme = tj_tme;
    }

    public int getZuoye_end_num() {
        return zuoye_end_num;
    }

    public void setZuoye_end_num(int zuoye_end_num) {
        this.zuoye_end_num = zuoye_end_num;
    }

    public int getZuoye_type() {
        return zuoye_type;
    }

    public void setZuoye_type(int zuoye_type) {
        this.zuoye_type = zuoye_type;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public double getAccuracy_sogou() {
        return accuracy_sogou;
    }

    public void setAccuracy_sogou(double accuracy_sogou) {
        this.accuracy_sogou = accuracy_sogou;
    }

    public double getFluency_sogou() {
        return fluency_sogou;
    }

    public void setFluency_sogou(double fluency_sogou) {
        this.fluency_sogou = fluency_sogou;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getIntegrity_sogou() {
        return integrity_sogou;
    }

    public void setIntegrity_sogou(double integrity_sogou) {
        this.integrity_sogou = integrity_sogou;
    }

    public double getOverall_sogou() {
        return overall_sogou;
    }

    public void setOverall_sogou(double overall_sogou) {
        this.overall_sogou = overall_sogou;
    }

    public int getPg_status() {
        return pg_status;
    }

    public void setPg_status(int pg_status) {
        this.pg_status = pg_status;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getTj_status() {
        return tj_status;
    }

    public void setTj_status(int tj_status) {
        this.tj_status = tj_status;
    }
}
