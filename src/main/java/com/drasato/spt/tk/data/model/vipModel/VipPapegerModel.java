package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * The questions of a member test paper.
 */
public class VipPapegerModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The questions of the paper, in order.
     */
    public static class DataBeanX {

        private List<DatePapeger> data;

        public List<DatePapeger> getData() {
            return data;
        }

        public void setData(List<DatePapeger> data) {
            this.data = data;
        }
    }
}
