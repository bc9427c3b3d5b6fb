package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * One page of open or finished member tests.
 */
public class VipMockModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The member tests of the page.
     */
    public static class DataBean {

        private List<VipDateBean> resultDate;

        public List<VipDateBean> getResultDate() {
            return resultDate;
        }

        public void setResultDate(List<VipDateBean> resultDate) {
            this.resultDate = resultDate;
        }
    }
}
