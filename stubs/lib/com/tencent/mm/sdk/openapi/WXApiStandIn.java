// Stand-in for the old WeChat SDK (the IWXAPI behind WXAPIFactory). It plays the installed WeChat
// app: a sign-in request (SendAuth.Req) is answered at once by starting the app's
// <package>.wxapi.WXEntryActivity with an accepted answer (ERR_OK) carrying a freshly made code and
// the request's state. A payment request (PayReq) is always answered as not paid: the app's
// <package>.wxapi.WXPayEntryActivity is started with ERR_USER_CANCEL. Nothing here can make a
// payment succeed. When the app has no such activity, nothing is started (as with the real app).
// handleIntent rebuilds the answer from the intent extras and calls onResp.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

final class WXApiStandIn implements IWXAPI {

    private static final String TAG = "WXApiStandIn";
    private static final String EXTRA_RESP = "wxapi_stand_in_resp";

    private final Context mContext;
    private String mAppId;

    WXApiStandIn(Context context, String appId) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            SendAuth.Req auth = (SendAuth.Req) req;
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = auth.transaction;
            resp.state = auth.state;
            resp.code = "code-" + UUID.randomUUID().toString().replace("-", "");
            return deliver(".wxapi.WXEntryActivity", resp);
        }
        if (req instanceof PayReq) {
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "payment cancelled";
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            return deliver(".wxapi.WXPayEntryActivity", resp);
        }
        Log.w(TAG, "request type not supported: " + (req == null ? null : req.getType()));
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle bundle = intent.getBundleExtra(EXTRA_RESP);
        if (bundle == null) {
            return false;
        }
        BaseResp resp;
        int type = bundle.getInt("wxresp_type");
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            resp = new SendAuth.Resp();
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            resp = new PayResp();
        } else {
            return false;
        }
        resp.fromBundle(bundle);
        handler.onResp(resp);
        return true;
    }

    /** Starts the app's activity with the answer in its extras; false when the app has no such activity. */
    private boolean deliver(String activitySuffix, BaseResp resp) {
        String packageName = mContext.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, packageName + activitySuffix));
        if (intent.resolveActivityInfo(mContext.getPackageManager(), 0) == null) {
            Log.w(TAG, "no activity " + packageName + activitySuffix + " to answer in");
            return false;
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        intent.putExtra(EXTRA_RESP, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }
}
