/*
 * Carries the answer of the class-list query: a result string plus one DataBean per class, each
 * with the school, class and teacher names, the class's student count and its code. Every field
 * has a plain getter and setter and nothing more.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * The classes of the student; result "0" means none.
 */
public class MyClassListModel {

    /**
     * Kept as text, so the check for no classes compares it with the string "0".
     */
    private String result;
    /**
     * One entry per class the student belongs to, in the order the answer lists them.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One class the student belongs to; classCode identifies it when quitting.
     */
    public static class DataBean {

        private String school_name;
        private String className;
        private String teacher_name;
        /**
         * The only numeric field of an entry; all the others are strings.
         */
        private int student_total;
        private String classCode;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getStudent_total() {
            return student_total;
        }

        public void setStudent_total(int student_total) {
            this.student_total = student_total;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }
    }
}
