/*
 * Lazily creates a single XExecutor per instance of this pool and passes upload tasks to it. The
 * executor is built on the first call to getExecutor, execute or remove. It uses a
 * PriorityNewBlockingQueue and the abort policy for rejected tasks. setCorePoolSize only takes
 * effect before that first call, because the core size is read once when the executor is created.
 */
package com.lzy.okserver.upload;

import com.lzy.okserver.task.PriorityNewBlockingQueue;
import com.lzy.okserver.task.XExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadNewThreadPool {
    private int corePoolSize = 1;
    private static final int MAX_IMUM_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit UNIT = TimeUnit.HOURS;
    private XExecutor executor;

    public XExecutor getExecutor() {
        if (executor == null) {
            // The second null check inside the class-wide lock stops two threads that both saw
            // null from each building an executor.
            synchronized (UploadNewThreadPool.class) {
                if (executor == null) {
                    executor = new XExecutor(corePoolSize, MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME,
                            UNIT, new PriorityNewBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return executor;
    }


    public void setCorePoolSize(int corePoolSize) {
        // Clamps the value into 1..MAX_IMUM_POOL_SIZE; for example 0 becomes 1, 9 becomes 5 and 3
        // stays 3.
        this.corePoolSize = corePoolSize <= 0 ? 1 : (corePoolSize > MAX_IMUM_POOL_SIZE ? MAX_IMUM_POOL_SIZE : corePoolSize);
    }

    public void execute(Runnable r) {
        if (r != null) {
            getExecutor().execute(r);
        }
    }

    public void remove(Runnable task) {
        if (task != null) {
            getExecutor().remove(task);
        }
    }
}
