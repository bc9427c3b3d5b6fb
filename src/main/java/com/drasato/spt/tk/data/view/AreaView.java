/*
 * Callback contract delivering an area model, plus inherited loading hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.AreaModel;

public interface AreaView extends LoadDataView {
    void getAreaOk(AreaModel model);
}
