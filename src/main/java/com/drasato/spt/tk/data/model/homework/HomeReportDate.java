/*
 * Holds one response as plain mutable objects: an outer object with result, msg and code plus a
 * single DataBean, which holds one record's fields and a list of DataListBean rows. Nothing here
 * parses, validates or computes. Every getter returns the field exactly as last set, and every
 * setter overwrites it. Unset fields keep Java defaults: ints read 0, doubles 0.0, and Strings and
 * the list read null, so callers must check for null before walking dataList. The list is held by
 * reference, so changes made through getDataList are seen by every holder of the same object.
 */
package com.drasato.spt.tk.data.model.homework;

import java.util.List;

public class HomeReportDate {

    /**
     * result and msg are free-form Strings, and no code here ties them to code, so a caller has to
     * read each one on its own.
     */
    private String result;
    private String msg;
    /**
     * code defaults to 0 when never set, which cannot be told apart from a response that set it to
     * 0.
     */
    private int code;
    /**
     * data is a single DataBean rather than a list, and it stays null until setData is called.
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One record with scalar fields plus dataList. Its fields are declared in three groups spread
     * among the accessors, so search the whole class for a name before adding a field.
     */
    public static class DataBean {
        private int passStatus;
        /**
         * zuoye_num is kept as a String, so any arithmetic on it needs an explicit parse, which
         * throws NumberFormatException on null or non-numeric text.
         */
        private String zuoye_num;
        private int zuoyeType;
        private String speakList;
        private String listenInfo;
        private int question_type_id;

        /**
         * Accessor names keep the field's underscores, as getZuoye_num does for zuoye_num, so
         * under bean naming the property name equals the field name.
         */
        public String getZuoye_num() {
            return zuoye_num;
        }

        public void setZuoye_num(String zuoye_num) {
            this.zuoye_num = zuoye_num;
        }

        public int getZuoyeType() {
            return zuoyeType;
        }

        public void setZuoyeType(int zuoyeType) {
            this.zuoyeType = zuoyeType;
        }

        public int getQuestion_type_id() {
            return question_type_id;
        }

        public void setQuestion_type_id(int question_type_id) {
            this.question_type_id = question_type_id;
        }

        public int getPassStatus() {
            return passStatus;
        }

        public void setPassStatus(int passStatus) {
            this.passStatus = passStatus;
        }

        /**
         * zuoye_id is a String, while class_zuoye_id just below is an int. HomeSpeakParams holds
         * class_zuoye_id as a String, so copying between the two needs String.valueOf in one
         * direction and Integer.parseInt in the other.
         */
        private String zuoye_id;
        private String class_code;
        private int class_zuoye_id;
        private String zuoye_name;
        private int question_type;
        private String teacher_name;
        /**
         * all_score, student_score and score_percent are stored independently, and no method
         * derives score_percent from the other two, so whoever sets them must keep them
         * consistent. For example, setting all_score to 20 and student_score to 15 leaves
         * score_percent at 0.0 until it is set itself.
         */
        private double all_score;
        private double student_score;
        private double score_percent;
        /**
         * dati_num, like zuoye_num, is a String and not a number.
         */
        private String dati_num;
        private String difficulty;
        private String question_type_name;
        private String class_zuoye_name;
        /**
         * endTime and tjTime are plain Strings with no format parsed or checked here, so comparing
         * them as times needs parsing by the caller.
         */
        private String endTime;
        private String tjTime;
        /**
         * tj_status is an int that reads 0 when never set.
         */
        private int tj_status;
        private String big_question_content;
        private String score_type;

        public String getScore_type() {
            return score_type;
        }

        public void setScore_type(String score_type) {
            this.score_type = score_type;
        }

        public String getBig_question_content() {
            return big_question_content;
        }

        public void setBig_question_content(String big_question_content) {
            this.big_question_content = big_question_content;
        }

        public String getSpeakList() {
            return speakList;
        }

        public void setSpeakList(String speakList) {
            this.speakList = speakList;
        }

        public String getListenInfo() {
            return listenInfo;
        }

        public void setListenInfo(String listenInfo) {
            this.listenInfo = listenInfo;
        }

        public int getClass_zuoye_id() {
            return class_zuoye_id;
        }

        public void setClass_zuoye_id(int class_zuoye_id) {
            this.class_zuoye_id = class_zuoye_id;
        }

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public double getAll_score() {
            return all_score;
        }

        public void setAll_score(double all_score) {
            this.all_score = all_score;
        }

        public int getTj_status() {
            return tj_status;
        }

        public void setTj_status(int tj_status) {
            this.tj_status = tj_status;
        }

        public String getTjTime() {
            return tjTime;
        }

        public void setTjTime(String tjTime) {
            this.tjTime = tjTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDati_num() {
            return dati_num;
        }

        public void setDati_num(String dati_num) {
            this.dati_num = dati_num;
        }

        /**
         * dataList is null, not empty, until set, so a loop over getDataList() without a null
         * check throws NullPointerException.
         */
        private List<DataListBean> dataList;

        public String getClass_zuoye_name() {
            return class_zuoye_name;
        }

        public void setClass_zuoye_name(String class_zuoye_name) {
            this.class_zuoye_name = class_zuoye_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getQuestion_type_name() {
            return question_type_name;
        }

        public void setQuestion_type_name(String question_type_name) {
            this.question_type_name = question_type_name;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getZuoye_id() {
            return zuoye_id;
        }

        public void setZuoye_id(String zuoye_id) {
            this.zuoye_id = zuoye_id;
        }

        public double getStudent_score() {
            return student_score;
        }

        public void setStudent_score(double student_score) {
            this.student_score = student_score;
        }

        public String getZuoye_name() {
            return zuoye_name;
        }

        public void setZuoye_name(String zuoye_name) {
            this.zuoye_name = zuoye_name;
        }

        public double getScore_percent() {
            return score_percent;
        }

        public void setScore_percent(double score_percent) {
            this.score_percent = score_percent;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to that list show
         * through getDataList.
         */
        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One row inside dataList. It repeats the score fields and difficulty of DataBean but
         * holds its own values, so changing a row never alters the parent's totals.
         */
        public static class DataListBean {
            private int question_type;
            private String question_code;
            private String question_type_name;
            /**
             * These three scores are again independent doubles with no derivation between them.
             */
            private double student_score;
            private double all_score;
            private double score_percent;
            private String difficulty;
            private String xh;
            private String sogo_type;

            public String getSogo_type() {
                return sogo_type;
            }

            public void setSogo_type(String sogo_type) {
                this.sogo_type = sogo_type;
            }

            public String getXh() {
                return xh;
            }

            public void setXh(String xh) {
                this.xh = xh;
            }

            public int getQuestion_type() {
                return question_type;
            }

            public String getQuestion_code() {
                return question_code;
            }

            public void setQuestion_code(String question_code) {
                this.question_code = question_code;
            }

            public void setQuestion_type(int question_type) {
                this.question_type = question_type;
            }

            public String getQuestion_type_name() {
                return question_type_name;
            }

            public void setQuestion_type_name(String question_type_name) {
                this.question_type_name = question_type_name;
            }

            public double getAll_score() {
                return all_score;
            }

            public void setAll_score(double all_score) {
                this.all_score = all_score;
            }

            public double getStudent_score() {
                return student_score;
            }

            public void setStudent_score(double student_score) {
                this.student_score = student_score;
            }

            public String getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(String difficulty) {
                this.difficulty = difficulty;
            }

            public double getScore_percent() {
                return score_percent;
            }

            public void setScore_percent(double score_percent) {
                this.score_percent = score_percent;
            }
        }
    }
}
