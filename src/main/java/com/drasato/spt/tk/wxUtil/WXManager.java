/*
 * Holds a lazily created singleton that owns the WeChat IWXAPI, an OkHttp client and a main-thread
 * Handler. init must run first: it creates and registers the API and publishes it in
 * MyConfig.wx_api. sendReq and handleIntent use it directly, while isWXAppInstalled returns false
 * before init. getAccessToken sends an asynchronous GET to tokenHost with the app id, appSecret
 * and the code. It parses a successful body with Gson and posts either onSuccess or onFailed to
 * the main thread, so the callback may touch views.
 */
package com.drasato.spt.tk.wxUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.drasato.spt.tk.data.cache.MyConfig;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one WeChat API: sign-in requests, their callback, and the exchange of the returned
 * code for an access token at the sign-in server that tokenHost names.
 */
public class WXManager {
    /** Where the code is exchanged; a setting, pointed elsewhere by the start and the tests. */
    public static String tokenHost = "https://api.weixin.qq.com/";
    /**
     * Sent as the secret query parameter of the token request; like tokenHost, it is a setting
     * read at call time.
     */
    public static String appSecret = "";

    /**
     * Created on the first call to instance(), which is synchronized so concurrent first calls
     * share one object.
     */
    private static WXManager instance;
    private IWXAPI api;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so every WxAccessTokenResp callback runs on the UI thread, whatever
     * OkHttp thread finished the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized WXManager instance() {
        if (instance == null) {
            instance = new WXManager();
        }
        return instance;
    }

    public void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, MyConfig.APP_ID, true);
        api.registerApp(MyConfig.APP_ID);
        MyConfig.wx_api = api;
    }

    public boolean isWXAppInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    public boolean sendReq(BaseReq req) {
        return api.sendReq(req);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    public void getAccessToken(String code, final WxAccessTokenResp resp) {
        // tokenHost is joined directly to the path, so it must end with a slash.
        HttpUrl url = HttpUrl.parse(tokenHost + "sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", MyConfig.APP_ID)
                .addQueryParameter("secret", appSecret)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a network-level failure with no HTTP status, unlike the status codes
                // passed below.
                fail(resp, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closed here because the body is never read on this path; body().string()
                    // below closes it on the success path.
                    response.close();
                    fail(resp, response.code());
                    return;
                }
                // Parsed on the OkHttp thread; only the delivery of the result is moved to the
                // main thread.
                final WxAccessToken token = new Gson().fromJson(response.body().string(), WxAccessToken.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        resp.onSuccess(token);
                    }
                });
            }
        });
    }

    /**
     * Shared by both failure paths so that onFailed, like onSuccess, always arrives on the main
     * thread.
     */
    private void fail(final WxAccessTokenResp resp, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                resp.onFailed(code);
            }
        });
    }
}
