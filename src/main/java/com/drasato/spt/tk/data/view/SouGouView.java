/*
 * Callback contract delivering a SoGouReturnParamesModel, plus inherited loading and error hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.recordReturnJson.SoGouReturnParamesModel;

public interface SouGouView extends LoadDataView{
    void requestSoGouSuccess(SoGouReturnParamesModel model);
}
