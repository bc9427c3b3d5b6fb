/*
 * Callback contract delivering a homework report and its analysis, plus inherited loading hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.homework.HomeAnalyzeModel;
import com.drasato.spt.tk.data.model.homework.HomeReportDate;

public interface HomeReportView extends LoadDataView {
    
    void  getReportSuccess(HomeReportDate model);
    
    void getReportReponseSuccess(HomeAnalyzeModel model);
}
