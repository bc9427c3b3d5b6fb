package com.drasato.spt.tk.data.model;

/**
 * The student block of a login answer. Its fields carry the same names as UserDaoModel, the local
 * table the login screens copy it into; sex is "1" for a boy and "2" for a girl.
 */
public class UserInfo {

    private String studentId;
    private String studentName;
    private String sex;
    private String stuClassName;
    private String school;
    private String image;
    /**
     * 1 when the account already has a password, 0 when it has none (the login screens store it as
     * text under login/hasPwd).
     */
    private int hasPwd;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStuClassName() {
        return stuClassName;
    }

    public void setStuClassName(String stuClassName) {
        this.stuClassName = stuClassName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(int hasPwd) {
        this.hasPwd = hasPwd;
    }
}
