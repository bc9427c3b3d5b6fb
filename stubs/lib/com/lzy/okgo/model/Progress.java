// Stand-in for OkGo (com.lzy.okgo.model.Progress: the state of one download). Plain fields that
// the download task fills and the screens read, the status constants, and changeProgress, which
// adds received bytes and works out fraction and speed.
package com.lzy.okgo.model;

import android.os.SystemClock;

import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /** Minimum time between two progress reports, in ms. */
    private static final long REFRESH_INTERVAL = 300;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Done part, 0..1. */
    public float fraction;
    /** Total length in bytes, -1 when unknown. */
    public long totalSize;
    public long currentSize;
    /** Bytes per second, averaged over the last reports. */
    public transient long speed;
    public int status;
    public int priority;
    /** Creation time, ms since the epoch. */
    public long date;
    public GetRequest<?> request;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public Throwable exception;

    private transient long tempSize;
    private transient long lastRefreshTime;
    private transient long[] speedBuffer;
    private transient int speedCount;

    public Progress() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        totalSize = -1;
        priority = 0;
        date = System.currentTimeMillis();
    }

    /** Receives a progress report. */
    public interface Action {
        void call(Progress progress);
    }

    /** Adds writeSize received bytes; reports through action at most every 300 ms and at the end. */
    public static Progress changeProgress(Progress progress, long writeSize, Action action) {
        return changeProgress(progress, writeSize, progress.totalSize, action);
    }

    /** Adds writeSize received bytes out of totalSize; reports through action at most every 300 ms and at the end. */
    public static Progress changeProgress(Progress progress, long writeSize, long totalSize, Action action) {
        progress.totalSize = totalSize;
        progress.currentSize += writeSize;
        progress.tempSize += writeSize;
        long now = SystemClock.elapsedRealtime();
        boolean done = totalSize > 0 && progress.currentSize >= totalSize;
        if (now - progress.lastRefreshTime >= REFRESH_INTERVAL || done) {
            long elapsed = Math.max(1, now - progress.lastRefreshTime);
            progress.fraction = totalSize > 0 ? Math.min(1f, progress.currentSize * 1.0f / totalSize) : 0;
            progress.speed = progress.averageSpeed(progress.tempSize * 1000 / elapsed);
            progress.lastRefreshTime = now;
            progress.tempSize = 0;
            if (action != null) {
                action.call(progress);
            }
        }
        return progress;
    }

    private long averageSpeed(long latest) {
        if (speedBuffer == null) {
            speedBuffer = new long[10];
            speedCount = 0;
        }
        speedBuffer[speedCount % speedBuffer.length] = latest;
        speedCount++;
        int n = Math.min(speedCount, speedBuffer.length);
        long sum = 0;
        for (int i = 0; i < n; i++) {
            sum += speedBuffer[i];
        }
        return sum / n;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Progress)) {
            return false;
        }
        Progress other = (Progress) o;
        return tag != null ? tag.equals(other.tag) : other.tag == null;
    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", status=" + status + ", priority=" + priority + ", folder=" + folder
                + ", filePath=" + filePath + ", fileName=" + fileName + ", tag=" + tag + ", url=" + url + '}';
    }
}
