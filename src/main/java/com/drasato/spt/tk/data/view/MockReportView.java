/*
 * Callback contract delivering mock-exam subjects and report statistics, plus inherited loading
 * hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.MockReportStaticModel;
import com.drasato.spt.tk.data.model.MockReportSubjects;

public interface MockReportView extends LoadDataView {
    void getSubjectsSuccess(MockReportSubjects model);

    void getReportSuccess(MockReportStaticModel model);
}
