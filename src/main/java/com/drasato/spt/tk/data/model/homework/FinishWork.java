/*
 * Models a response that lists homework entries: a top-level code, result and msg, a count, and a
 * list of ListBean rows. Each row describes one class assignment for one student, with its counts,
 * deadline and submit time, teacher and automatic scores, and submission and review status. The
 * outer object is only a container, and the rows hold all the per-assignment data. Nothing is
 * computed. Values arrive through setters or field-based deserialization and are read back
 * unchanged.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

public class FinishWork {

    /**
     * code is a primitive int, so a response without it leaves 0 rather than null.
     */
    private int code;
    private String result;
    private String msg;
    /**
     * count is set separately from data, and nothing here keeps the two in step, so loops should
     * rely on the list's own size.
     */
    private int count;
    /**
     * The list field is named data, but its accessors are getList and setList. A mapper that binds
     * by field name reads the key data, while one that binds by accessor sees a property named
     * list.
     */
    private List<ListBean> data;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return data;
    }

    public void setList(List<ListBean> data) {
        this.data = data;
    }

    /**
     * Returns only result, so logging or string concatenation shows that text alone, and prints
     * null when result was never set.
     */
    @Override
    public String toString() {
        return result;
    }


    /**
     * One assignment row. The snake_case field names mirror the keys listed below, which matters
     * for field-based binding: renaming a field changes the key it reads.
     */
    public static class ListBean {

        /**
         * work_type : NB2104-aBOGCK9M2,NB2104-aSgkP05N3  口语听写
         * class_zuoye_name : 5月7日口语听写
         * student_name :
         * teacher_name :
         * class_zuoye_id : 26582
         * accuracy_teacher : 0.0
         * fluency_teacher : 0.0
         * integrity_teacher : 0.0
         * overall_teacher : 0.0
         * hearingTotalScore : 2.0054     //对话朗读得分使用
         * quest_code : rsetTestFb
         * id : 25
         * student_id : 65073
         * zuoye_id : 26582
         * zuoye_name :
         * class_code : ML1450450
         * class_name : 5月VIP口语尝试班
         * dati_num : 10
         * zuoye_num : 16
         * zuoye_type : 口语听写
         * zuoye_end_num : 10
         * end_time : 2021-05-12 23:59:59
         * tj_tme : 2021-07-13 14:39:10
         * accuracy_sogou : 0.0    //专项练习 朗读得分 测评 使用
         * fluency_sogou : 0.0     //专项练习 朗读得分 测评 使用
         * integrity_sogou : 0.0   //专项练习 朗读得分 测评 使用
         * overall_sogou : 0.0
         * tj_status : 1
         * pg_status : 1  //    1为互评 0为普通作业 2为普通作业（专项练习 朗读得分 内容互评 使用
         * map : {}
         */
        private String work_type;
        private String class_zuoye_name;
        private String student_name;
        private String teacher_name;
        /**
         * class_zuoye_id is a String while zuoye_id is an int, even though the sample shows the
         * same number in both. Changing either type changes how the incoming value has to be
         * formatted.
         */
        private String class_zuoye_id;
        /**
         * The four *_teacher values are doubles that default to 0.0, so a zero score cannot be
         * told apart from a missing one.
         */
        private double accuracy_teacher;
        private double fluency_teacher;
        private double integrity_teacher;
        private double overall_teacher;
        /**
         * hearingTotalScore is a separate double and is not derived from the teacher or automatic
         * sub-scores in this class.
         */
        private double hearingTotalScore;
        private String quest_code;
        private int id;
        private int student_id;
        private int zuoye_id;
        private String zuoye_name;
        private String class_code;
        private String class_name;
        /**
         * dati_num and zuoye_num are separate counts (the sample has 10 and 16), and zuoye_end_num
         * equals dati_num there. Nothing here checks that one stays at or below the other.
         */
        private int dati_num;
        private int zuoye_num;
        private String zuoye_type;
        private int zuoye_end_num;
        /**
         * end_time and tj_tme are plain strings in a year-month-day hour:minute:second form. Any
         * comparison or sorting needs parsing first, since they are not date types.
         */
        private String end_time;
        private String tj_tme;
        /**
         * accuracy_sogou, fluency_sogou and integrity_sogou are doubles, while overall_sogou is a
         * float. The overall value therefore carries float precision, and mixing it with the other
         * three promotes it to double.
         */
        private double accuracy_sogou;
        private double fluency_sogou;
        private double integrity_sogou;
        private float overall_sogou;
        /**
         * tj_status is a primitive int, so an absent value reads as 0, which is the same as the
         * not-started state in the note beside it.
         */
        private int tj_status;//1已提交 2未提交 0未开始
        /**
         * pg_status likewise defaults to 0 when absent, which the sample notes describe as the
         * ordinary-homework case rather than peer review.
         */
        private int pg_status;//1 互评作业
        /**
         * MapBean declares no fields, so nothing inside the map object can be read back through
         * getMap.
         */
        private MapBean map;

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        public String getClass_zuoye_name() {
            return class_zuoye_name;
        }

        public void setClass_zuoye_name(String class_zuoye_name) {
            this.class_zuoye_name = class_zuoye_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getClass_zuoye_id() {
            return class_zuoye_id;
        }

        public void setClass_zuoye_id(String class_zuoye_id) {
            this.class_zuoye_id = class_zuoye_id;
        }

        public double getAccuracy_teacher() {
            return accuracy_teacher;
        }

        public void setAccuracy_teacher(double accuracy_teacher) {
            this.accuracy_teacher = accuracy_teacher;
        }

        public double getFluency_teacher() {
            return fluency_teacher;
        }

        public void setFluency_teacher(double fluency_teacher) {
            this.fluency_teacher = fluency_teacher;
        }

        public double getIntegrity_teacher() {
            return integrity_teacher;
        }

        public void setIntegrity_teacher(double integrity_teacher) {
            this.integrity_teacher = integrity_teacher;
        }

        public double getOverall_teacher() {
            return overall_teacher;
        }

        public void setOverall_teacher(double overall_teacher) {
            this.overall_teacher = overall_teacher;
        }

        public double getHearingTotalScore() {
            return hearingTotalScore;
        }

        public void setHearingTotalScore(double hearingTotalScore) {
            this.hearingTotalScore = hearingTotalScore;
        }

        public String getQuest_code() {
            return quest_code;
        }

        public void setQuest_code(String quest_code) {
            this.quest_code = quest_code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getZuoye_id() {
            return zuoye_id;
        }

        public void setZuoye_id(int zuoye_id) {
            this.zuoye_id = zuoye_id;
        }

        public String getZuoye_name() {
            return zuoye_name;
        }

        public void setZuoye_name(String zuoye_name) {
            this.zuoye_name = zuoye_name;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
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

        public String getZuoye_type() {
            return zuoye_type;
        }

        public void setZuoye_type(String zuoye_type) {
            this.zuoye_type = zuoye_type;
        }

        public int getZuoye_end_num() {
            return zuoye_end_num;
        }

        public void setZuoye_end_num(int zuoye_end_num) {
            this.zuoye_end_num = zuoye_end_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTj_tme() {
            return tj_tme;
        }

        public void setTj_tme(String tj_tme) {
            this.tj_tme = tj_tme;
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

        public double getIntegrity_sogou() {
            return integrity_sogou;
        }

        public void setIntegrity_sogou(double integrity_sogou) {
            this.integrity_sogou = integrity_sogou;
        }

        public float getOverall_sogou() {
            return overall_sogou;
        }

        public void setOverall_sogou(float overall_sogou) {
            this.overall_sogou = overall_sogou;
        }

        public int getTj_status() {
            return tj_status;
        }

        public void setTj_status(int tj_status) {
            this.tj_status = tj_status;
        }

        public int getPg_status() {
            return pg_status;
        }

        public void setPg_status(int pg_status) {
            this.pg_status = pg_status;
        }

        public MapBean getMap() {
            return map;
        }

        public void setMap(MapBean map) {
            this.map = map;
        }

        /**
         * Declares no members. It only gives the map key a type to bind to and carries no readable
         * data.
         */
        public static class MapBean {
        }
    }
}
