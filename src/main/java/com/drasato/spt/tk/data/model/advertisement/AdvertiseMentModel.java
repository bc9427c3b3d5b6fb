package com.drasato.spt.tk.data.model.advertisement;

import java.util.List;

/**
 * Answer of the advert list; a non-empty list makes the main screen show the advert.
 */
public class AdvertiseMentModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One advert. The advert screen shows a fixed layout, so nothing of an entry is read.
     */
    public static class DataBean {

    }
}
