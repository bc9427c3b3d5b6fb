/*
 * Bundles an int end value with a list of Phoneinfo entries. The list is stored and returned by
 * reference, and end reads 0 until set.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class AppModelParams {

    private int end;
    private List<Phoneinfo> phoneinfo;

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public List<Phoneinfo> getPhoneinfo() {
        return phoneinfo;
    }

    public void setPhoneinfo(List<Phoneinfo> phoneinfo) {
        this.phoneinfo = phoneinfo;
    }


}
