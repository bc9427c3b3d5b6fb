/*
 * Carries one answer that sorts the student's homework into an open list and a finished list of
 * ZuoyeListBean, beside a text result code. It has the same shape as TestHomePageModel, but for
 * homework.
 */
package com.drasato.spt.tk.data.model.homework;

import com.drasato.spt.tk.data.model.ZuoyeListBean;

import java.util.List;

/**
 * The homework of the student split into open and finished ones; result "0" means none.
 */
public class HomeWorkModel {

    /**
     * result is a String, so the "0" case is a text value. Until set it is null, not 0 as an int
     * field would be.
     */
    private String result;
    private List<ZuoyeListBean> notEndZuoyeList;
    private List<ZuoyeListBean> endZuoyeList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ZuoyeListBean> getNotEndZuoyeList() {
        return notEndZuoyeList;
    }

    public void setNotEndZuoyeList(List<ZuoyeListBean> notEndZuoyeList) {
        this.notEndZuoyeList = notEndZuoyeList;
    }

    public List<ZuoyeListBean> getEndZuoyeList() {
        return endZuoyeList;
    }

    public void setEndZuoyeList(List<ZuoyeListBean> endZuoyeList) {
        this.endZuoyeList = endZuoyeList;
    }
}
