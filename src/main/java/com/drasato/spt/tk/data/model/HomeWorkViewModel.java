/*
 * Pairs a list of ZuoyeListBean items with a string flag that starts at "0". The list stays null
 * until setHomeModels is called.
 */
package com.drasato.spt.tk.data.model;

import java.util.List;

public class HomeWorkViewModel {

    private String flag="0";
    private List<ZuoyeListBean> homeModels;

    public List<ZuoyeListBean> getHomeModels() {
        return homeModels;
    }

    public void setHomeModels(List<ZuoyeListBean> homeModels) {
        this.homeModels = homeModels;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
