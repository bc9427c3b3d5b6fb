/*
 * Callback contract for membership purchase: member pay info, a created goods order, and a
 * PayTypeModel from creating the pay order.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.vipModel.GoodsOrder;
import com.drasato.spt.tk.data.model.vipModel.MemberPayModel;
import com.drasato.spt.tk.data.model.vipModel.PayTypeModel;

public interface MemberView extends LoadDataView{
    
    void getMemberInfo(MemberPayModel model);
    
    void createOrderSuccess(GoodsOrder model);
    
    void createPayOrderOk(PayTypeModel model);
}
