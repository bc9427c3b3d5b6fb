/*
 * Callback contract with separate success hooks for a general upload and a speaking upload.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.CommonResutModel;

public interface UpExampleView extends LoadDataView {

    void upExampleSuccess(CommonResutModel model);

    void upSpeakExampleSuccess(CommonResutModel model);
}
