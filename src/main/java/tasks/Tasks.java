/*
 * Static factories that each return a TaskCompletionSource as a Task: one already failed, one
 * already holding a result, or one completed later by a Callable run on an executor.
 */
package tasks;

import common.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks
{
    @Deprecated
    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable)
    {
        // Both arguments are checked before the source is created, so nothing is scheduled when
        // either is null.
        Preconditions.checkNotNull(executor, "Executor must not be null");
        Preconditions.checkNotNull(callable, "Callback must not be null");
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<TResult>();
        // The source is returned without waiting for the executor to run the callable.
        executor.execute(new CallableRunnable(taskCompletionSource, callable));
        return taskCompletionSource;
    }

    public static <TResult> Task<TResult> forException(Exception exception)
    {
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<TResult>();
        taskCompletionSource.setException(exception);
        return taskCompletionSource;
    }

    public static <TResult> Task<TResult> forResult(TResult result)
    {
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<TResult>();
        taskCompletionSource.setResult(result);
        return taskCompletionSource;
    }
}
