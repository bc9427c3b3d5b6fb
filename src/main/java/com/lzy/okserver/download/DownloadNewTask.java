/*
 * Runs one HTTP download as a state machine held in progress.status. start() moves any other
 * status to WAITING; a FINISH task moves only if its file is gone, and WAITING or LOADING tasks
 * are left as they are. The pool worker's download() turns WAITING into LOADING and ends in
 * FINISH, ERROR or PAUSE. pause() and remove() run on the caller's thread and reach the worker
 * only through progress.status, which the copy loop checks after each read, and through the
 * volatile call, which remove() cancels. Each state change is written to DownloadManager before
 * listeners are told, and every notification walks a fresh copy of the listener list.
 */
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.PriorityNewBlockingQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: its state is {@link #progress} (kept in OkGo's DownloadManager records once saved),
 * its file goes to progress.folder under the last segment of the url. start() queues it on
 * OkDownload's thread pool, which fetches the url over OkHttp and writes the file; every listener
 * hears of it on the main thread. A paused or failed download starts over from the first byte.
 */
public class DownloadNewTask {

    private static final int BUFFER_SIZE = 8192;

    public Progress progress;
    /**
     * Keyed by the listener's tag, so callbacks run in registration order. Registering a tag again
     * replaces the listener but keeps the tag's first position, since LinkedHashMap keeps
     * insertion order on re-put.
     */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private Worker worker;
    /**
     * volatile so that remove() on another thread sees the call the worker is executing and can
     * cancel it; the worker sets it back to null in its finally block.
     */
    private volatile Call call;

    /** A new task for the request, stored under the tag, downloading into OkDownload's folder. */
    public DownloadNewTask(String tag, GetRequest<?> request) {
        if (tag == null) {
            throw new IllegalArgumentException("tag == null");
        }
        progress = new Progress();
        progress.tag = tag;
        progress.folder = OkDownload.getInstance().getFolder();
        progress.url = request == null ? null : request.getUrl();
        progress.status = Progress.NONE;
        // -1 means the length is unknown until a response arrives.
        progress.totalSize = -1;
        progress.request = request;
    }

    /** A task over a stored record (OkDownload.restore). */
    public DownloadNewTask(Progress progress) {
        if (progress == null || progress.tag == null) {
            throw new IllegalArgumentException("progress or its tag is null");
        }
        this.progress = progress;
    }

    public DownloadNewTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Stores the task's record (replacing the one with the same tag). */
    public DownloadNewTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadNewTask register(DownloadListener listener) {
        if (listener != null) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /**
     * Queues the download. A finished task whose file is still there only reports onFinish again;
     * a waiting or running task is left as it is. The task must have been saved.
     */
    public void start() {
        // Throws for a task built directly with a constructor or already removed, because only
        // request() and restore() put tasks into OkDownload's map and remove() takes them out.
        if (OkDownload.getInstance().getTask(progress.tag) == null) {
            throw new IllegalStateException("save() the task (OkDownload.request(..).save()) before start()");
        }
        switch (progress.status) {
            case Progress.WAITING:
            case Progress.LOADING:
                return;
            case Progress.FINISH:
                // Example: a FINISH task whose file was deleted falls through to the code below
                // and downloads again from byte zero.
                if (progress.filePath != null && new File(progress.filePath).isFile()) {
                    postOnFinish(new File(progress.filePath));
                    return;
                }
                break;
            default:
                break;
        }
        // The status is set before execute() so that download()'s WAITING check passes. The old
        // exception is cleared so that a retried ERROR task does not keep reporting the earlier
        // failure.
        progress.status = Progress.WAITING;
        progress.exception = null;
        postOnStart();
        postOnProgress();
        // A fresh Worker for each start lets pause() take exactly this queued instance back out.
        // Its priority is read now, so a later change to progress.priority does not reorder it.
        worker = new Worker(progress.priority);
        OkDownload.getInstance().getExecutor().execute(worker);
    }

    /** Stops a waiting or running download; its record stays, with status PAUSE. */
    public void pause() {
        // A waiting task is taken out of the queue and its record is updated here, because no
        // worker will run to do it. If a thread has already taken the worker but download() has
        // not started, its WAITING check sees PAUSE and returns.
        if (progress.status == Progress.WAITING) {
            if (worker != null) {
                OkDownload.getInstance().getExecutor().remove(worker);
            }
            progress.status = Progress.PAUSE;
            DownloadManager.getInstance().update(progress);
            postOnProgress();
        } else if (progress.status == Progress.LOADING) {
            // The running worker sees the status, stops and reports.
            progress.status = Progress.PAUSE;
        }
    }

    public DownloadNewTask remove() {
        return remove(false);
    }

    /** Stops the download, drops its record and its place in OkDownload, and deletes the file if asked. */
    public DownloadNewTask remove(boolean isDeleteFile) {
        // Pausing first makes the copy loop and the IOException handler see PAUSE instead of
        // LOADING, so cancelling the call below counts as a pause and not as a failure.
        pause();
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        // Dropping both the record and the map entry means a later OkDownload.request() with this
        // tag builds a new task.
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        postOnRemove();
        return this;
    }

    // ------------------------------------------------------------------------------ worker

    private class Worker implements Runnable, PriorityNewBlockingQueue.Prioritized {
        private final int priority;

        Worker(int priority) {
            this.priority = priority;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public void run() {
            download();
        }
    }

    private void download() {
        // Only a task that is still WAITING runs. A pause between queueing and running leaves it
        // at PAUSE, and this worker then does nothing.
        if (progress.status != Progress.WAITING) {
            return;
        }
        progress.status = Progress.LOADING;
        // The counters restart at zero on every run, because the file below is opened without
        // append and is overwritten.
        progress.currentSize = 0;
        progress.fraction = 0;
        postOnProgress();
        GetRequest<?> request = progress.request;
        if (request == null) {
            fail(new IOException("no request stored for " + progress.tag));
            return;
        }
        Response response = null;
        try {
            call = request.getRawCall();
            response = call.execute();
            if (!response.isSuccessful()) {
                fail(new IOException("HTTP " + response.code() + " for " + progress.url));
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                fail(new IOException("empty answer for " + progress.url));
                return;
            }
            // A restored record with no folder falls back to OkDownload's current folder.
            File folder = new File(progress.folder == null ? OkDownload.getInstance().getFolder() : progress.folder);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                fail(new IOException("cannot create " + folder));
                return;
            }
            // A name that is already set is kept, so a restarted task writes over the same file.
            if (progress.fileName == null || progress.fileName.isEmpty()) {
                progress.fileName = fileNameOf(progress.url);
            }
            File file = new File(folder, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            // contentLength() is -1 when the server sends no length; totalSize then stays -1 until
            // a finished download sets it from currentSize.
            long total = body.contentLength();
            progress.totalSize = total;
            DownloadManager.getInstance().update(progress);
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The check comes after the read and before the write, so the chunk read when
                    // a pause arrives is dropped and currentSize still matches the bytes on disk.
                    if (progress.status != Progress.LOADING) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    // Each time changeProgress invokes this callback, the record is stored and
                    // onProgress is posted.
                    Progress.changeProgress(progress, read, total, new Progress.Action() {
                        @Override
                        public void call(Progress p) {
                            DownloadManager.getInstance().update(p);
                            postOnProgress();
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            if (progress.status != Progress.LOADING) {
                // paused or removed meanwhile
                DownloadManager.getInstance().update(progress);
                postOnProgress();
                return;
            }
            // The final size is the count of bytes written, so an unknown length of -1 ends as the
            // real size.
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().update(progress);
            postOnProgress();
            postOnFinish(file);
        } catch (IOException e) {
            // A cancel from remove(), or a stream closed during a pause, surfaces here as an
            // IOException; a PAUSE status separates that from a real failure.
            if (progress.status == Progress.PAUSE) {
                DownloadManager.getInstance().update(progress);
                postOnProgress();
            } else {
                fail(e);
            }
        } finally {
            // Cleared so that a later remove() does not cancel a call that has already ended.
            call = null;
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Stores ERROR with its cause, then posts onProgress and after it onError, so listeners see
     * the status before the error callback.
     */
    private void fail(Throwable e) {
        progress.status = Progress.ERROR;
        progress.exception = e;
        DownloadManager.getInstance().update(progress);
        postOnProgress();
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onError(progress);
                }
            }
        });
    }

    /** The last path segment of the url, without its query ("files/read/t1.zip?x=1" gives "t1.zip"). */
    private static String fileNameOf(String url) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download_" + System.currentTimeMillis() : name;
    }

    // ---------------------------------------------------------------- listeners, main thread

    private List<DownloadListener> listenerList() {
        // Copies the listeners so that a callback can call register or unRegister without breaking
        // the iteration in progress.
        return new ArrayList<>(listeners.values());
    }

    private void postOnStart() {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    private void postOnProgress() {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postOnFinish(final File file) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onFinish(file, progress);
                }
            }
        });
    }

    private void postOnRemove() {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onRemove(progress);
                }
            }
        });
    }
}
