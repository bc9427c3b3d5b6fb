package com.drasato.spt.tk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.drasato.spt.tk.data.cache.MyConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Makes a stored answer recording playable: it fetches the raw PCM recording (an http(s) URL or a
 * local path), wraps it as WAV with PcmToWavUtil and hands the WAV path to
 * ChangeListener.complete, or calls playError when that fails. Run it on a worker thread; the
 * listener is called on the main thread, so it may be set just after the runnable is submitted.
 *
 * Files go to MyConfig.VOICE_PATH: "&lt;name&gt;.pcm" and "&lt;name&gt;.wav" after the last path
 * segment of the source. A WAV made earlier for the same name is reused.
 */
public class MyPlayRounable implements Runnable {

    private static final String TAG = "MyPlayRounable";

    public interface ChangeListener {
        /** @param wavPath absolute path of the playable WAV file */
        void complete(String wavPath);

        void playError();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String pcmPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ChangeListener changeListener;

    /**
     * @param context the calling screen (the files go to a fixed folder, so it is not kept)
     * @param pcmPath URL or local path of the PCM recording
     */
    public MyPlayRounable(Context context, String pcmPath) {
        this.pcmPath = pcmPath;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void run() {
        try {
            String wavPath = makeWav();
            if (wavPath == null) {
                reportError();
            } else {
                reportComplete(wavPath);
            }
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "cannot prepare " + pcmPath + ": " + e);
            reportError();
        }
    }

    private String makeWav() throws IOException {
        if (pcmPath == null || "".equals(pcmPath.trim())) {
            return null;
        }
        String name = baseName(pcmPath);
        File dir = new File(MyConfig.VOICE_PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File wav = new File(dir, name + ".wav");
        if (wav.isFile() && wav.length() > 44) {
            return wav.getAbsolutePath();
        }
        File pcm;
        if (isRemote(pcmPath)) {
            pcm = new File(dir, name + ".pcm");
            download(pcmPath, pcm);
        } else {
            pcm = new File(pcmPath);
            if (!pcm.isFile()) {
                return null;
            }
        }
        boolean made = new PcmToWavUtil().makePCMFileToWAVFile(pcm.getAbsolutePath(), wav.getAbsolutePath(),
                isRemote(pcmPath));
        return made ? wav.getAbsolutePath() : null;
    }

    private static void download(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File part = new File(target.getPath() + ".part");
            BufferedSink sink = Okio.buffer(Okio.sink(part));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            response.close();
        }
    }

    private static boolean isRemote(String path) {
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Last path segment without query and without its extension: ".../a/123.pcm?x=1" gives "123". */
    private static String baseName(String path) {
        String clean = path;
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        String name = clean.substring(clean.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return "".equals(name) ? String.valueOf(Math.abs(path.hashCode())) : name;
    }

    private void reportComplete(final String wavPath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChangeListener listener = changeListener;
                if (listener != null) {
                    listener.complete(wavPath);
                }
            }
        });
    }

    private void reportError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChangeListener listener = changeListener;
                if (listener != null) {
                    listener.playError();
                }
            }
        });
    }
}
