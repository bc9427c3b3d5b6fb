/*
 * Models a response that splits items into two lists, NotEndZuoyeList and EndZuoyeList, alongside
 * result, msg and code. Each list holds its own static nested bean type. The two beans share
 * fields such as zuoye_id, zuoye_name, end_time and class_code, while EndZuoyeListBean adds
 * pg_status, tj_status, the *_sogou scores and id. All accessors store and return values
 * unchanged, and the list setters keep the caller's list reference rather than a copy.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class TestModels {

    private String result;
    private String msg;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int code;

    /**
     * The field name starts with a capital letter, so a mapper reading fields uses the key
     * EndZuoyeList, whereas bean introspection of getEndZuoyeList yields endZuoyeList; the same
     * holds for NotEndZuoyeList below.
     */
    private List<EndZuoyeListBean> EndZuoyeList;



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

    private List<NotEndZuoyeListBean> NotEndZuoyeList;

    public List<NotEndZuoyeListBean> getNotEndZuoyeList() {
        return NotEndZuoyeList;
    }

    public void setNotEndZuoyeList(List<NotEndZuoyeListBean> NotEndZuoyeList) {
        this.NotEndZuoyeList = NotEndZuoyeList;
    }

    public List<EndZuoyeListBean> getEndZuoyeList() {
        return EndZuoyeList;
    }

    public void setEndZuoyeList(List<EndZuoyeListBean> EndZuoyeList) {
        this.EndZuoyeList = EndZuoyeList;
    }

    /**
     * Returns only result, so printing this object shows neither code, msg nor the lists. It
     * returns null when result was never set, which string concatenation renders as "null".
     */
    @Override
    public String toString() {
        return result;
    }


    /**
     * Bean for an item in NotEndZuoyeList. Besides the shared fields it carries zuoye_type, which
     * EndZuoyeListBean lacks, so converting one to the other cannot keep that value.
     */
    public static class NotEndZuoyeListBean {
        private int zuoye_id;
        private int dati_num;



        private int zuoye_num;
        private String zuoye_name;
        /**
         * end_time is a long, so values beyond the int range fit; it reads 0 when none was set.
         */
        private long end_time;
        /**
         * zuoye_end_num is an int here but a String in RegistModel.DataBean, so moving it across
         * needs a conversion such as String.valueOf(3) giving "3".
         */
        private int zuoye_end_num;
        private int zuoye_type;
        private String class_name;
        private String class_code;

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

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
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
    }

    /**
     * Bean for an item in EndZuoyeList. It repeats the shared fields and adds pg_status,
     * tj_status, tj_tme, student_id, four *_sogou scores and an int id.
     */
    public static class EndZuoyeListBean {

        private int zuoye_id;
        private int dati_num;
        private int zuoye_num;
        private String zuoye_name;
        private long end_time;
        private int zuoye_end_num;
        /**
         * pg_status and tj_status are ints, so an unset status reads 0 and cannot be told apart
         * from a status reported as 0.
         */
        private int pg_status;
        private int tj_status;
        /**
         * tj_tme is a long like end_time; its accessors keep that spelling, so getTj_tme and
         * setTj_tme are the names callers must use.
         */
        private long tj_tme;
        private int student_id;
        /**
         * The *_sogou scores are doubles here, as in RegistModel.DataBean, so copying between the
         * two needs no conversion; QuestionsModel's String overall_sogou does need one.
         */
        private double overall_sogou;
        private String class_name;
        private String class_code;
        private double fluency_sogou;
        private double integrity_sogou;
        private double accuracy_sogou;


        /**
         * This int id differs from the String id in RegistModel.DataBean, so matching the two
         * needs a conversion such as String.valueOf(7) giving "7".
         */
        private int id;



        public int getPg_status() {
            return pg_status;
        }

        public void setPg_status(int pg_status) {
            this.pg_status = pg_status;
        }

        public int getTj_status() {
            return tj_status;
        }

        public void setTj_status(int tj_status) {
            this.tj_status = tj_status;
        }

        public long getTj_tme() {
            return tj_tme;
        }

        public void setTj_tme(long tj_tme) {
            this.tj_tme = tj_tme;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public double getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(double overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        public double getFluency_sogou() {
            return fluency_sogou;
        }

        public void setFluency_sogou(double fluency_sogou) {
            this.fluency_sogou = fluency_sogou;
        }

        public double getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(double integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        public double getAccuracy_sogou() {
            return accuracy_sogou;
        }

        public void setAccuracy_sogou(double accuracy_sogou) {
            this.accuracy_sogou = accuracy_sogou;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getZuoye_end_num() {
            return zuoye_end_num;
        }

        public void setZuoye_end_num(int zuoye_end_num) {
            this.zuoye_end_num = zuoye_end_num;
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
