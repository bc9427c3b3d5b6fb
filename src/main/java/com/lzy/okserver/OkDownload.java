/*
 * Keeps the one download registry for the process: a map from tag to DownloadNewTask, the default
 * folder, and a pool that is built on first use and that every task's start() submits to.
 * request() and restore() look the tag up in the map first and create and insert a task only when
 * none is there, so repeated calls with one tag return the same object. A new task copies the
 * folder when it is constructed, and a task leaves the map through removeTask() when it is
 * removed.
 */
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadNewTask;
import com.lzy.okserver.task.PriorityNewBlockingQueue;
import com.lzy.okserver.task.XExecutor;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The download manager: one task per tag (the map may be changed while it is iterated), the folder
 * new tasks download into, and the pool of three threads the tasks run on.
 */
public class OkDownload {

    /**
     * Used as both the core and the maximum pool size, so at most three downloads run at once and
     * the rest wait in the priority queue.
     */
    private static final int THREADS = 3;

    /**
     * volatile so that the double-checked locking in getInstance() hands other threads a fully
     * built instance.
     */
    private static volatile OkDownload sInstance;

    private final Map<String, DownloadNewTask> taskMap = new ConcurrentHashMap<>();
    private String folder;
    private XExecutor executor;

    private OkDownload() {
        // The default is the external storage root plus "download/". setFolder() affects only
        // tasks constructed later, because DownloadNewTask copies the folder into progress.folder
        // when it is built.
        folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download" + File.separator;
    }

    public static OkDownload getInstance() {
        if (sInstance == null) {
            synchronized (OkDownload.class) {
                if (sInstance == null) {
                    sInstance = new OkDownload();
                }
            }
        }
        return sInstance;
    }

    /** The task for the tag: the one already known, else a new one (not saved yet). */
    public static DownloadNewTask request(String tag, GetRequest<?> request) {
        Map<String, DownloadNewTask> map = getInstance().getTaskMap();
        DownloadNewTask task = map.get(tag);
        if (task == null) {
            task = new DownloadNewTask(tag, request);
            // The new task goes into the map at once, before save() is called, so getTask(tag) and
            // the check in DownloadNewTask.start() find it.
            map.put(tag, task);
        }
        return task;
    }

    /** The tasks for stored records, reusing the tasks already known for their tags. */
    public static List<DownloadNewTask> restore(List<Progress> progressList) {
        Map<String, DownloadNewTask> map = getInstance().getTaskMap();
        List<DownloadNewTask> tasks = new ArrayList<>();
        if (progressList == null) {
            return tasks;
        }
        for (Progress progress : progressList) {
            // Records without a tag are skipped, because the map and DownloadNewTask(Progress)
            // both need one; the returned list can then be shorter than the input.
            if (progress == null || progress.tag == null) {
                continue;
            }
            DownloadNewTask task = map.get(progress.tag);
            if (task == null) {
                task = new DownloadNewTask(progress);
                map.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public String getFolder() {
        return folder;
    }

    public DownloadNewTask getTask(String tag) {
        return tag == null ? null : taskMap.get(tag);
    }

    public Map<String, DownloadNewTask> getTaskMap() {
        return taskMap;
    }

    public DownloadNewTask removeTask(String tag) {
        return tag == null ? null : taskMap.remove(tag);
    }

    /**
     * synchronized so that concurrent first callers share one pool. The queue's offer() always
     * accepts, so the AbortPolicy rejects a worker only after the pool has been shut down.
     */
    public synchronized XExecutor getExecutor() {
        if (executor == null) {
            executor = new XExecutor(THREADS, THREADS, 60, TimeUnit.SECONDS,
                    new PriorityNewBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
        }
        return executor;
    }
}
