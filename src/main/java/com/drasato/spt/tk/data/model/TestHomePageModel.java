/*
 * Carries one answer that sorts the student's mock tests into an open list and a finished list of
 * TestHomeModel, next to a text result code.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * The mock tests of the student split into open and finished ones; result "0" means none.
 */
public class TestHomePageModel {

    private String result;
    /**
     * Both lists are null until their setters run. The getters hand out the stored list itself, so
     * changes made through it show in this object.
     */
    private List<TestHomeModel> notEndTestList;
    private List<TestHomeModel> endTestList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<TestHomeModel> getNotEndTestList() {
        return notEndTestList;
    }

    public void setNotEndTestList(List<TestHomeModel> notEndTestList) {
        this.notEndTestList = notEndTestList;
    }

    public List<TestHomeModel> getEndTestList() {
        return endTestList;
    }

    public void setEndTestList(List<TestHomeModel> endTestList) {
        this.endTestList = endTestList;
    }
}
