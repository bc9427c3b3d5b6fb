package com.drasato.spt.tk.data.model.readTest;

import model.SpinnerModel;

import java.util.List;

/**
 * The grades the reading screen offers in its grade spinner.
 */
public class GradeModel {

    private List<SpinnerModel> data;

    public List<SpinnerModel> getData() {
        return data;
    }

    public void setData(List<SpinnerModel> data) {
        this.data = data;
    }
}
