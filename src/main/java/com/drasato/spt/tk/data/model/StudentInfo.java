package com.drasato.spt.tk.data.model;

/**
 * Answer of the student-info query of the home page.
 */
public class StudentInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The student as the home page shows it; sex is "1" for a boy and "2" for a girl.
     */
    public static class DataBean {

        private String className;
        private String name;
        private String schoolName;
        private String sex;
        /**
         * 0 for an ordinary account, any other value for a member.
         */
        private int isMember;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }
    }
}
