/*
 * View callback that receives a loaded GeneralExamModel, alongside LoadDataView's loading and
 * error hooks.
 */
package com.drasato.spt.tk.data.view.generalExam;

import com.drasato.spt.tk.data.model.generalExam.GeneralExamModel;
import com.drasato.spt.tk.data.view.LoadDataView;

public interface GeneralExampleView   extends LoadDataView {
    void getExamDates(GeneralExamModel model);
}
