/*
 * Pairs a flag string, preset to "0", with a list of TestHomeModel items; the getter hands back
 * the stored list itself, so changes made through it alter this object.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class TestExamViewModel {

    private String flag = "0";

    public List<TestHomeModel> getHomeModels() {
        return homeModels;
    }

    public void setHomeModels(List<TestHomeModel> homeModels) {
        this.homeModels = homeModels;
    }

    private List<TestHomeModel> homeModels;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
