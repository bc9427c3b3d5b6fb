/*
 * Callback contract delivering an advertisement model, plus inherited loading hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.advertisement.AdvertiseMentModel;

public interface AdvertisementView extends LoadDataView {
    void getAdvOk(AdvertiseMentModel model);
}
