/*
 * Runnable that calls a Callable and settles a TaskCompletionSource with its return value, or with
 * the Exception it throws; a thrown Error is not caught, so the task stays unsettled.
 */
package tasks;

import java.util.concurrent.Callable;

final class CallableRunnable<TResult>
    implements Runnable
{
    final TaskCompletionSource<TResult> task;
    final Callable<TResult> callable;

    CallableRunnable(TaskCompletionSource<TResult> task, Callable<TResult> callable)
    {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run()
    {
        try
        {
            task.setResult(callable.call());
        }
        catch(Exception exception)
        {
            task.setException(exception);
        }
    }
}
