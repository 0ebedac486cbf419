package tasks;

import java.util.concurrent.Executor;

/**
 * A failure listener registered on a task: runs it through FailureListenerRunner on its executor
 * when the task fails.
 */
final class FailureTask<TResult>
    implements CompletionListener<TResult>
{
    private final Executor executor;
    private final Object lock = new Object();
    private final OnFailureListener listener;

    FailureTask(Executor executor, OnFailureListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(TaskCompletionSource<TResult> task)
    {
        // Canceled and successful tasks both have no exception, so neither reaches the failure
        // listener.
        if(task.getException() != null)
        {
            executor.execute(new FailureListenerRunner(this, task));
        }
    }

    /**
     * These static accessors let FailureListenerRunner reach the private lock and listener.
     */
    static Object getLock(FailureTask<?> task)
    {
        return task.lock;
    }

    static OnFailureListener getListener(FailureTask<?> task)
    {
        return task.listener;
    }
}
