package com.drasato.spt.tk.data.model;

/**
 * One district of the area list; the join-class screens show areaName in a picker and send id back
 * as the area.
 */
public class AreaItemDate {

    private int id;
    private String areaName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
