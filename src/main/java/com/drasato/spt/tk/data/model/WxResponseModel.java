/*
 * Has the same two String fields and accessors as WxReResponseModel, stored and returned
 * unchanged, and null until the matching setter runs.
 */
package com.drasato.spt.tk.data.model;

public class WxResponseModel {

    private String loginType;
    private String uunId;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUunId() {
        return uunId;
    }

    public void setUunId(String uunId) {
        this.uunId = uunId;
    }
}
