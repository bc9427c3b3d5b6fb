/*
 * Callback contract for the newer homework flow: loaded work, answer submit, report and report
 * detail, and homework submit.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.homework.NewHomeWorkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportDetail;
import com.drasato.spt.tk.data.model.vipModel.NewHomeReportModel;

public interface HomeNewWorkView extends LoadDataView {
    
    void getDateSuccess(NewHomeWorkModel model);
    
    /**
     * Answer and homework submits both deliver CreatePaperModel, so only the hook called tells
     * them apart.
     */
    void upAnswerSuccess(CreatePaperModel model);
    
    void getReportOk(NewHomeReportModel model);  //作业报告
    
    void getReportDetailOk(NewHomeReportDetail model);  // 作业报告详情
    
    void upHomeWorkSuccess(CreatePaperModel model);
    
}
