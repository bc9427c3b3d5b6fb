package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * Answer of the school search and of the student's own school query.
 */
public class StudentSchoolModel {

    private List<StuSchoolDate> data;

    public List<StuSchoolDate> getData() {
        return data;
    }

    public void setData(List<StuSchoolDate> data) {
        this.data = data;
    }
}
