package com.drasato.spt.tk.data.remote.http;

import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.presenter.base.RetrofitLogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's default Retrofit client: the body map goes out as JSON to MyConfig.header, and the
 * answer is read through RespCallAdapterFactory.
 */
public class HttpManager {
    private static final int TIME_OUT = 30;
    private static Retrofit mRetrofit;
    private static String mHost;

    public static synchronized <T> T create(Class<T> service) {
        // Built again when MyConfig.header has been pointed at another server.
        if (mRetrofit == null || !MyConfig.header.equals(mHost)) {
            mHost = MyConfig.header;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(new RetrofitLogInterceptor())
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RespCallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return mRetrofit.create(service);
    }
}
