/*
 * Callback for the Shanghai exam screen: a ShangHaiGkExamModel arrives through getExampleSuccess,
 * and CreatePaperModel results arrive through upSpeakSuccess.
 */
package com.drasato.spt.tk.data.view.shanghai;

import com.drasato.spt.tk.data.model.shanhai.ShangHaiGkExamModel;
import com.drasato.spt.tk.data.model.vipModel.CreatePaperModel;
import com.drasato.spt.tk.data.view.LoadDataView;

public interface ShangHaiExampleGzView  extends LoadDataView{

    /**
     * 获得考官试卷
     * @param models
     */
    void getExampleSuccess(ShangHaiGkExamModel models);

    //创建促进会立即判断分数状态 成功
    void upSpeakSuccess(CreatePaperModel models);
}
