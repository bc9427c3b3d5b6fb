/*
 * Callback contract delivering speaking and listening detail models for Vip examples, plus
 * inherited loading and error hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.vipModel.VipListenerDetailModel;
import com.drasato.spt.tk.data.model.vipModel.VipSpeakDetailModel;

public interface VipExampleDetailView extends LoadDataView {

     void  getVipSpeakDetailOk(VipSpeakDetailModel model);

    void getVipListenerDetailOk(VipListenerDetailModel model);
}
