/*
 * Downloads one URL with OkHttp into a folder under MyConfig.SD_PATH, naming the file after the
 * URL's last path segment. downAsynFile returns straight away, and the enqueued callback writes
 * the body to disk and reports success or failure through the DownListener set with
 * setDownListener. The listener is read when the callback runs, on an OkHttp background thread, so
 * it should be set before the call and must not touch the UI directly.
 */
package com.drasato.spt.tk.utils;

import android.util.Log;

import com.drasato.spt.tk.data.cache.MyConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownUtil {
    private DownUtil.DownListener downListener;

    public DownUtil() {
    }

    public void downAsynFile(String filePath, String url) {
        if (url != null && !"".equals(url) && filePath != null && !"".equals(filePath)) {
            // Everything after the last slash, so "a/b.apk" gives "b.apk"; a URL ending in a slash
            // gives an empty name.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            String path = MyConfig.SD_PATH + "/" + filePath;
            File pathDir = new File(path);
            if (!pathDir.exists()) {
                // mkdir creates only the last level, so SD_PATH and any parent folders in filePath
                // must already exist.
                pathDir.mkdir();
            }

            final File downFile = new File(path + "/" + fileName);
            Log.d("downLoad", "当前正在下载" + url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = (new Request.Builder()).url(url).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (DownUtil.this.downListener != null) {
                        DownUtil.this.downListener.onDownFaild();
                    }

                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Taken before the status check; error responses are closed and reported
                    // through the catch below.
                    InputStream is = response.body().byteStream();

                    try {
                        // onResponse runs for every HTTP status; an error response is a failed
                        // download, and no file is written.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        // An existing file with the same name is overwritten.
                        FileOutputStream fos = new FileOutputStream(downFile);
                        byte[] buf = new byte[2048];

                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }

                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        Log.e("TAG", "IOException");
                        e.printStackTrace();
                        if (DownUtil.this.downListener != null) {
                            DownUtil.this.downListener.onDownFaild();
                        }
                        // Returning here keeps onDownScuss from firing after a failure.
                        return;
                    }

                    if (DownUtil.this.downListener != null) {
                        DownUtil.this.downListener.onDownScuss();
                    }

                    Log.d("TAG", "文件下载成功");
                }
            });
        } else {
            Log.d("downLoad", "下载地址不合法");
        }

    }

    public void setDownListener(DownUtil.DownListener downListener) {
        this.downListener = downListener;
    }

    public interface DownListener {
        void onDownScuss();

        void onDownFaild();
    }
}
