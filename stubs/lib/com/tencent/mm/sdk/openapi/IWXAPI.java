// Stand-in for the old WeChat SDK (IWXAPI: the app's handle on the WeChat app).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends a request; the answer arrives later at the app's wxapi activity. */
    boolean sendReq(BaseReq req);

    /** Reads an answer from the intent that started a wxapi activity and gives it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
