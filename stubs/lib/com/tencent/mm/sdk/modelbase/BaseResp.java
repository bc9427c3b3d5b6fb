// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp: the WeChat app's answer).
// toBundle/fromBundle carry the answer in the extras of the intent that starts the app's
// wxapi activity.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /** Result codes of errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    /** The command type, one of ConstantsAPI.COMMAND_*. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wxresp_type", getType());
        bundle.putInt("wxresp_errcode", errCode);
        bundle.putString("wxresp_errstr", errStr);
        bundle.putString("wxresp_transaction", transaction);
        bundle.putString("wxresp_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wxresp_errcode");
        errStr = bundle.getString("wxresp_errstr");
        transaction = bundle.getString("wxresp_transaction");
        openId = bundle.getString("wxresp_openid");
    }
}
