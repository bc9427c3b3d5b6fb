/*
 * Wraps an OkHttpClient that has 30-second read, write and connect timeouts. It posts voice data
 * with a query string of fixed and computed parameters, and it downloads an image and hands the
 * decoded Bitmap to a registered listener. Both requests are sent asynchronously with enqueue.
 * Voice results are only logged, while image results are posted through a Handler bound to the
 * Looper of the thread that constructed the instance. Two separate static singleton fields exist:
 * getInstance fills one, and the instance method getmInstance fills the other.
 */
package com.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.speex.Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class OkhttpUtils {
    public static final int READ_TIMEOUT = 30;
    public static final int CONNECT_TIMEOUT = 30;
    public static final int WRITE_TIMEOUT = 30;


    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).
            writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).build();

    private static OkhttpUtils okhttpUtils;


    /**
     * Needs an existing instance to call. It locks on that instance and fills a different static
     * field from getInstance, so the two accessors can return different objects.
     */
    public OkhttpUtils getmInstance() {
        synchronized (this) {
            if (okhttpUtils == null) {
                okhttpUtils = new OkhttpUtils();
            }
        }
        return okhttpUtils;
    }

    private static OkhttpUtils mInstance;

    public static OkhttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkhttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Bound to the constructing thread's Looper, so construct instances on a thread that has one,
     * such as the main thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    public void postVoiceStrem(String time, int sequenc, final byte[] voiceConten, final String jsonStr) throws IOException {
        // Holds the UTF-8 byte count, not the character count; for example "é" gives 2.
        int jsonLenth = 0;
        if (jsonStr != null && !"".equals(jsonStr)) {
            byte[] mInfo = jsonStr.getBytes("utf-8");
            jsonLenth = mInfo.length;
        }
        // voice_length is the raw byte count of voiceConten, or 0 when it is null, so the server
        // can split the body by the two lengths.
        final String url = Constants.reuqestUrl + "imei_no=" + "693000093983090"
                + "&base_no="
                + "&type_no=" + "16416"
                + "&start_time=" + time
                + "&net_type=" + "wifi"
                + "&partial=" + 1
                + "&token=" + "123"
                + "&area=" + 0
                + "&sequence_no=" + sequenc
                + "&voice_length=" + (voiceConten == null ? 0 : voiceConten.length)
                + "&result_amount=" + 1
                + "&cancel=" + 0
                + "&v=" + 1600
                + "&info_length=" + jsonLenth;
        Log.d("", url + "||" + voiceConten + "||" + jsonStr);
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MEDIA_TYPE_MARKDOWN;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The body is "voice_content=", then the raw voice bytes, then "info_content="
                // plus the JSON, with no separator; 3 voice bytes and "{}" give voice_content=,
                // the 3 bytes, then info_content={}.
                sink.writeUtf8("voice_content=");
                if (voiceConten != null && voiceConten.length > 0)
                    sink.write(voiceConten);
                if (jsonStr != null && !"".equals(jsonStr)) {
                    sink.writeUtf8("info_content=" + jsonStr);
                }
            }
        };
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        client.connectTimeoutMillis();
        // enqueue returns at once, and the callbacks run on OkHttp's background thread. Failures
        // and non-successful responses are only logged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("http", "fail>" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    Log.d("http", "" + response.body().string());
                }
            }
        });
    }


    public void downLoadImg(String url) {
        // A new client with default timeouts is created for each call instead of reusing the
        // shared one configured above.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null for data it cannot decode. In that case, or when no
                // listener is set, nothing is reported, and the failure callback is empty too.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap != null && dowloadListener != null) {
                    // Posting through mHandler runs the listener on the Looper thread that created
                    // this instance, so it can touch UI there.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dowloadListener.onSuccess(bitmap);
                        }
                    });
                }
            }
        });
    }

    public interface ImgDowloadListener {
        void onSuccess(Bitmap bitmap);

        void onError();

    }

    /**
     * Read when the response arrives rather than when the request starts, so a listener set in
     * between still receives the result.
     */
    private ImgDowloadListener dowloadListener;

    public ImgDowloadListener getDowloadListener() {
        return dowloadListener;
    }

    public void setDowloadListener(ImgDowloadListener dowloadListener) {
        this.dowloadListener = dowloadListener;
    }

}
