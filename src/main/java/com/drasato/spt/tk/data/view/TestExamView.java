/*
 * Callback contract for test selection: subject page data, homework report, finished and
 * unfinished tests, and mock info.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.MockModel;
import com.drasato.spt.tk.data.model.TestHomePageModel;
import com.drasato.spt.tk.data.model.TestModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;

public interface TestExamView extends LoadDataView{
    
    void getExamSuccess(TestHomePageModel testHomePageModel);  //科目选择
    
    void getHomeWorkSuccess(HomeWorkModel model);   //作业报告
    
    /**
     * Finished and unfinished tests share TestModel, so only the hook called separates them.
     */
    void getEndTestSuccess(TestModel model);
    
    void  getNoEndTestSuccess(TestModel model);
    
    void getTestExamInfo(MockModel model);
}
