/*
 * Builds one shared Retrofit whose OkHttp client rewrites every request body before sending it.
 * The body is read as a JSON object, flattened by changeJsonToPostStr2 into URL-encoded key=value
 * pairs with the session token and user name appended, and sent again as form-urlencoded. Services
 * get interfaces through create(), which keeps the client, converters and call adapters but swaps
 * in the current base URL. The token and login name are read from MyConfig as each request passes
 * the interceptor, so they must be set before calls are made.
 */
package com.drasato.spt.tk.data.remote.http;

import com.drasato.spt.tk.data.cache.MyConfig;
import com.drasato.spt.tk.data.presenter.base.RetrofitLogInterceptor;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description 在做接口请求时
 * 注意改header
 * 注意改message的contentType
 */
public class HttpToJsonManager {
    /**
     * The server at class initialisation; create() uses MyConfig.header as it is at each call.
     */
    public static String SERVER_HOST = MyConfig.header;
    /**
     * Seconds, applied to connect, read and write alike.
     */
    private static final int TIME_OUT = 30;
    private static Retrofit mRetrofit;
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //用新的request 代替原有的
                Request.Builder builder = request.newBuilder();
                String str = Utils.bodyToString(request.body());
                //将string转化成jsonObject
                String newJsonStr = null;
                // If the body is not a JSON object, parsing throws, newJsonStr stays null and the
                // request goes out with an empty body.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    newJsonStr = HttpToJsonManager.changeJsonToPostStr2(jsonObject);
                } catch (Exception e) {

                }
                // Only the wrapper's content type is used here, and it is always
                // application/x-www-form-urlencoded, whatever the original body declared.
                MediaType contentType =  gzip(request.body()).contentType();
                Response response = null;
                try {
                    RequestBody body = RequestBody.create(contentType, newJsonStr == null ? "" : newJsonStr);
                    //创建新的 request 的 ，比如把 json字符串的key转化成了key=value形式
                    builder.method(request.method(), body);
                    Request newRequest = builder.build();
                    // Application interceptors run in the order added, so RetrofitLogInterceptor,
                    // added after this one, sees the rewritten request.
                    response = chain.proceed(newRequest);
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IOException(e);
                }
                return response;
            }
        })
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new RetrofitLogInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RespCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * 获取SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // default trust managers: certificates are validated by the platform
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // sslContext stays null only if getInstance or init threw; callers then get null instead
        // of a factory.
        if (sslContext == null) {
            return null;
        }
        return sslContext.getSocketFactory();
    }

    /**
     * Flattens a JSON object into a form body. With no token, {"a":1,"b":"x y"} gives
     * "a=1&b=x+y&", and the trailing ampersand is cut to give "a=1&b=x+y". With token t and login
     * name u, the ampersand stays and "token=t&uname3=u" is appended. Key order follows JSONObject
     * iteration, and a null object yields an empty string.
     */
    public static String changeJsonToPostStr2(JSONObject JsonData) {
        StringBuffer params = new StringBuffer();
        String postParams = "";
        if (JsonData != null) {
            try {
                Iterator iterator = JsonData.keys();
                //遍历json里的所有key
                HashMap map = new HashMap();
                String key;
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    Object value = JsonData.get(key);
                    params.append(URLEncoder.encode(key, "UTF-8")).append("=")
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8")).append("&");
                }
                String string = params.toString();
                // With an empty object and no token the substring end is -1 and it throws; the
                // catch then leaves the result empty, as it does for any exception.
                if (MyConfig.token == null || "".equals(MyConfig.token)) {
                    string = string.substring(0, params.length() - 1);
                } else {
                    string += "token=" + MyConfig.token + "&uname3="
                            + URLEncoder.encode(String.valueOf(MyConfig.loginUsername), "UTF-8");
                }
                postParams = string;
            } catch (Exception e) {
            }
        }
        return postParams;
    }

    /**
     * Returns fastjson's serialization of the object unchanged; the argument must not be null.
     */
    public static String changeJsonToPostStr1(com.alibaba.fastjson.JSONObject JsonData) {
        //使用fastjson进行解析
        String string = JsonData.toJSONString();
        if ("".equals(string)) {
            return "";
        } else {
            return string;
        }

    }


    /**
     * Builds a new Retrofit on every call, sharing mRetrofit's client, converter factory and call
     * adapter factory.
     */
    public static <T> T create(Class<T> service) {
        // MyConfig.header is a setting read at each call: the start points it at its own server.
        return mRetrofit.newBuilder().baseUrl(MyConfig.header).build().create(service);
    }

    /**
     * Wraps a body so it writes gzip-compressed bytes under a fixed form-urlencoded content type.
     */
    private static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/x-www-form-urlencoded");
            }

            @Override
            public long contentLength() {
                return -1; // 无法提前知道压缩后的数据大小
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing the gzip sink writes the gzip trailer; without the close the compressed
                // stream would be incomplete.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

}
