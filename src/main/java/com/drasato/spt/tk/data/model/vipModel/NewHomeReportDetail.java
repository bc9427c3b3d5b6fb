package com.drasato.spt.tk.data.model.vipModel;

import java.util.List;

/**
 * The answered questions of one question type of a homework report.
 */
public class NewHomeReportDetail {

    private List<NewTypeReportItemModel> data;

    public List<NewTypeReportItemModel> getData() {
        return data;
    }

    public void setData(List<NewTypeReportItemModel> data) {
        this.data = data;
    }
}
