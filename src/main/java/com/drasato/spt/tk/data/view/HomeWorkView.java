/*
 * Callback contract for homework lists and uploads: finished and unfinished lists, home-page data,
 * and success hooks for speaking, listening and status uploads.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.CommonResutModel;
import com.drasato.spt.tk.data.model.NoFinishWork;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.FinishWork;
import com.drasato.spt.tk.data.model.homework.HomeTestWork;

public interface HomeWorkView extends LoadDataView {

  void getEndZuoye(FinishWork finishWork);   //已完成作业

  void getNotEndZuoye(NoFinishWork finishWork);   //未完成作业

  void getHomeTest(HomeTestWork model);  //首页显示数据
    
    /**
     * Speaking and status uploads both return RegistModel, while the listening upload returns
     * CommonResutModel.
     */
    void upSpeakSuccess(RegistModel registModel);  //上传口语
    
    void upListenerSuccess(CommonResutModel model);  // 上传听力
    
    void upZuoyeStausSuccess(RegistModel model);   //上传作业做题状态
  
}
