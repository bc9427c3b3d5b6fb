package com.drasato.spt.tk.data.model;

import java.util.List;

/**
 * The notices shown on the home page.
 */
public class NoticeInfo {

    private List<NoticeModel> data;

    public List<NoticeModel> getData() {
        return data;
    }

    public void setData(List<NoticeModel> data) {
        this.data = data;
    }

    /**
     * One notice; its text runs in the home page's marquee.
     */
    public static class NoticeModel {

        private String notifyContent;

        public String getNotifyContent() {
            return notifyContent;
        }

        public void setNotifyContent(String notifyContent) {
            this.notifyContent = notifyContent;
        }
    }
}
