package com.drasato.spt.tk.data.model;

/**
 * One school of a school search; the join-class screens show schoolName and send id as the chosen
 * school.
 */
public class StuSchoolDate {

    private int id;
    private String schoolName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
