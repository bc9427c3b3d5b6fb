/*
 * Callback contract for Vip tests: paper list, unfinished and finished mocks, report, test
 * operations, listening upload and a try-voice result.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.VipReportModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.model.vipModel.TrayVoiceModel;
import com.drasato.spt.tk.data.model.vipModel.VipMockModel;
import com.drasato.spt.tk.data.model.vipModel.VipPapegerModel;

public interface VipTestExamView extends LoadDataView{
    void getVipTestSuccess(VipPapegerModel vipTesPageModel);
    
    void getVipNoEndTestSuccess(VipMockModel model);
    
    void  getVipEndTestSuccess(VipMockModel model);
    
    /**
     * getTestReportOk takes VipReportModel, the same type the GzGk report query emits.
     */
    void getTestReportOk(VipReportModel model);
    
    /**
     * oprationTestSuccess and upListener both take CreatePaperModel, the type both submit
     * endpoints return.
     */
    void oprationTestSuccess(CreatePaperModel createModel);
    
    void upListener(CreatePaperModel createModel);

    void getTryVoiceOk(TrayVoiceModel model);
}
