package com.drasato.spt.tk.data.model;

import org.litepal.crud.DataSupport;

/**
 * The logged-in student kept in the local LitePal table: the login screens clear the table and save
 * one row copied from the login answer; sex is "1" for a boy and "2" for a girl.
 */
public class UserDaoModel extends DataSupport {

    private String studentId;
    private String studentName;
    private String sex;
    private String stuClassName;
    private String school;
    private String image;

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
}
