package tasks;

import java.util.concurrent.Callable;

final class CallableRunnable<TResult>
    implements Runnable
{
    final TaskCompletionSource<TResult> task;
    final Callable<TResult> callable;

    CallableRunnable(TaskCompletionSource<TResult> taskCompletionSource, Callable<TResult> callable1)
    {
        task = taskCompletionSource;
        callable = callable1;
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
