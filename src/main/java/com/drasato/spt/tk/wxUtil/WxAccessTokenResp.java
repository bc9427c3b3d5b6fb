/*
 * Called on the main thread; onFailed receives an HTTP status or -1.
 */
package com.drasato.spt.tk.wxUtil;

/**
 * Answer of WXManager.getAccessToken.
 */
public interface WxAccessTokenResp {
    void onSuccess(WxAccessToken wxAccessToken);

    void onFailed(int code);
}
