package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Told about one download task, on the main thread. A task keeps its listeners by tag: a second
 * listener with the same tag replaces the first, and DownloadNewTask.unRegister(tag) drops it.
 */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    /** The task was started (it waits for a thread or runs). */
    public abstract void onStart(Progress progress);

    /** Status or received bytes changed. */
    public abstract void onProgress(Progress progress);

    /** The download failed; progress.exception says why. */
    public abstract void onError(Progress progress);

    /** The whole file is on disk. */
    public abstract void onFinish(File file, Progress progress);

    /** The task was removed. */
    public abstract void onRemove(Progress progress);
}
