/*
 * Same callback set as GzExampleView, except that getExampleSuccess receives a GzGkModel. The
 * report, report-detail and CreatePaperModel callbacks keep identical signatures, so one loader
 * can feed either view.
 */
package com.drasato.spt.tk.data.view.gzExample;

import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.gzexmple.GzGkModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;
import com.drasato.spt.tk.data.view.LoadDataView;

public interface GzGkExampleView  extends  LoadDataView{

    void getExampleSuccess(GzGkModel models);
    void getReportSuccess(VipReportModel models);
    void getReportDetailSuccess(VipSpeakDetailModel models);
    //创建促进会立即判断分数状态 成功
    void upSpeakAnswerSuccess(CreatePaperModel models);
}
