package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * Answer of the area lookup: the districts under the requested parent area.
 */
public class AreaModel {

    private List<AreaItemDate> data;

    public List<AreaItemDate> getData() {
        return data;
    }

    public void setData(List<AreaItemDate> data) {
        this.data = data;
    }
}
