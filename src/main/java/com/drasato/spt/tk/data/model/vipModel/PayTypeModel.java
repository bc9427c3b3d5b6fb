/*
 * Wraps one PayOrderModel in a package-visible data field that reads null until setData runs.
 */
package com.drasato.spt.tk.data.model.vipModel;

public class PayTypeModel {

    PayOrderModel data;


    public PayOrderModel getData() {
        return data;
    }

    public void setData(PayOrderModel data) {
        this.data = data;
    }
}
