/*
 * Holds a list of pending work items together with a code, result and msg status trio, using plain
 * fields with getters and setters. The only logic is toString, which returns result. DataBean is
 * the row type, and getData returns the stored list itself, which is null until setData runs.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class NoFinishWork {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int code;
    private String result;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns result unchanged; it is null when result was never set.
     */
    @Override
    public String toString() {
        return result;
    }

    /**
     * Row record. zuoye_id, zuoye_num and dati_num are ints that read 0 when unset, while
     * class_zuoye_id and zuoye_end_num are Strings, so mixing the numeric fields with the text
     * ones needs a conversion such as Integer.parseInt.
     */
    public static class DataBean {

        private int zuoye_id;
        private String class_zuoye_id;
        private int zuoye_num;
        private int dati_num;
        private String zuoye_name;
        private String class_name;
        private String class_code;
        private String zuoye_type;
        private String end_time;
        private String zuoye_end_num;
        private String class_zuoye_name;
        /**
         * work_type and workType are two independent fields. setWork_type fills only the first and
         * setWorkType only the second, so getWorkType returns null after only setWork_type("x")
         * has been called.
         */
        private String work_type;
        private String workType;
        private String tj_tme;

        /**
         * Reads workType only and never falls back to work_type.
         */
        public String getWorkType() {
            return workType;
        }

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getTj_tme() {
            return tj_tme;
        }

        public void setTj_tme(String tj_tme) {
            this.tj_tme = tj_tme;
        }

        public String getClass_zuoye_name() {
            return class_zuoye_name;
        }

        public void setClass_zuoye_name(String class_zuoye_name) {
            this.class_zuoye_name = class_zuoye_name;
        }

        public String getClass_zuoye_id() {
            return class_zuoye_id;
        }

        public void setClass_zuoye_id(String class_zuoye_id) {
            this.class_zuoye_id = class_zuoye_id;
        }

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

        public String getZuoye_end_num() {
            return zuoye_end_num;
        }

        public void setZuoye_end_num(String zuoye_end_num) {
            this.zuoye_end_num = zuoye_end_num;
        }

        public String getZuoye_type() {
            return zuoye_type;
        }

        public void setZuoye_type(String zuoye_type) {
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
    }
}
