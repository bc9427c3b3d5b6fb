// Stand-in for OkGo (com.lzy.okgo.OkGo: the HTTP client entry point). Holds the application
// context, one OkHttpClient and a main-thread Handler, and makes GET requests that are executed over
// that OkHttpClient.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final long DEFAULT_TIMEOUT_SECONDS = 60;

    private static volatile OkGo sInstance;

    private Application mContext;
    private Handler mDelivery;
    private OkHttpClient mOkHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        if (sInstance == null) {
            synchronized (OkGo.class) {
                if (sInstance == null) {
                    sInstance = new OkGo();
                }
            }
        }
        return sInstance;
    }

    /** Sets the application whose context downloads and the download records use. */
    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    /** The application given to init, or null before. */
    public Context getContext() {
        return mContext;
    }

    /** Handler on the main thread, for delivering results to the UI. */
    public Handler getDelivery() {
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        mOkHttpClient = client;
        return this;
    }

    /** A GET request for the url; the download task runs it through getRawCall(). */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
