package tasks;

import java.util.concurrent.Executor;

/**
 * A success listener registered on a task: runs it through SuccessListenerRunner on its executor
 * when the task succeeds.
 */
final class ListenerTask<TResult>
    implements CompletionListener<TResult>
{
    private final Executor executor;
    private final Object lock = new Object();
    private final OnSuccessListener<? super TResult> listener;

    ListenerTask(Executor executor, OnSuccessListener<? super TResult> listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(TaskCompletionSource<TResult> task)
    {
        // isSuccessful rules out canceled and failed tasks. A null result still counts as success.
        if(task.isSuccessful())
        {
            executor.execute(new SuccessListenerRunner(this, task));
        }
    }

    /**
     * These static accessors let SuccessListenerRunner reach the private lock and listener.
     */
    static Object getLock(ListenerTask<?> task)
    {
        return task.lock;
    }

    static OnSuccessListener getListener(ListenerTask<?> task)
    {
        return task.listener;
    }
}
