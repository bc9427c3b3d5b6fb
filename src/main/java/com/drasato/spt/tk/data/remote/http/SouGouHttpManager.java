/*
 * Builds a Retrofit for a separate speech host. Its client passes requests through unchanged and,
 * after each successful exchange, stores a value derived from the request URL in
 * MyConfig.sogoFlag. Services get interfaces through create(), which reuses this client and its
 * converters. MEDIA_TYPE_MARKDOWN is shared with MyRequestBody as its content type.
 */
package com.drasato.spt.tk.data.remote.http;

import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.presenter.base.RetrofitLogInterceptor;
import com.drasato.spt.tk.utils.StringUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SouGouHttpManager {

	public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType
			.parse("text/x-markdown; charset=utf-8");
	public static String SERVER_HOST = "https://evaleng.speech.sogou.com/";
	/**
	 * Seconds for connect, read and write.
	 */
	private static final int TIME_OUT = 30;
	private static Retrofit mRetrofit;
	static {
		OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request originalRequest = chain.request();
				Response response = null;
				try {
					response = chain.proceed(originalRequest);
					// Runs only after proceed has returned, so a failed request leaves sogoFlag
					// unchanged.
					MyConfig.sogoFlag = StringUtil.splitUrlBySeno(originalRequest.url().toString());
				} catch (Exception e) {
					e.printStackTrace();
					// A response already obtained is still returned when splitUrlBySeno throws.
					// Only a failed proceed is rethrown, as an IOException.
					if (response == null) {
						throw e instanceof IOException ? (IOException) e : new IOException(e);
					}
				}
				return response;
			}
		}).connectTimeout(TIME_OUT, TimeUnit.SECONDS)
		        .readTimeout(TIME_OUT, TimeUnit.SECONDS)
		        .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
				.addInterceptor(new RetrofitLogInterceptor())
		        .build();
		mRetrofit = new Retrofit.Builder()
				.baseUrl(SERVER_HOST)
		        .client(client)
				.addConverterFactory(GsonConverterFactory.create())
		        .addCallAdapterFactory(RespCallAdapterFactory.create())
				.build();

	}

	public static <T> T create(Class<T> service) {
		// SERVER_HOST is a setting read at each call: the start points it at its own server.
		return mRetrofit.newBuilder().baseUrl(SERVER_HOST).build().create(service);
	}
}
