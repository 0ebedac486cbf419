package tasks;

import java.util.concurrent.Executor;

/**
 * A continuation registered on a task. When that task settles it runs ContinuationRunnable on its
 * executor; as listener of the task the continuation returned, it settles resultTask the same way.
 */
final class TaskImpl<TResult, TContinuationResult>
    implements CompletionListener<TResult>, OnSuccessListener<TContinuationResult>, OnFailureListener,
        OnCanceledListener
{
    private final Executor executor;
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final TaskCompletionSource<TContinuationResult> resultTask;

    TaskImpl(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation,
            TaskCompletionSource<TContinuationResult> resultTask)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void onComplete(TaskCompletionSource<TResult> task)
    {
        // Runs for every outcome of the first task; the continuation decides what a failure or a
        // cancel leads to.
        executor.execute(new ContinuationRunnable(this, task));
    }

    /**
     * These three callbacks pass the returned task's outcome to resultTask unchanged.
     */
    @Override
    public void onSuccess(TContinuationResult result)
    {
        resultTask.setResult(result);
    }

    @Override
    public void onFailure(Exception exception)
    {
        resultTask.setException(exception);
    }

    @Override
    public void onCanceled()
    {
        resultTask.cancel();
    }

    /**
     * These static accessors let ContinuationRunnable reach the continuation and resultTask.
     */
    static Continuation getContinuation(TaskImpl<?, ?> task)
    {
        return task.continuation;
    }

    static TaskCompletionSource getResultTask(TaskImpl<?, ?> task)
    {
        return task.resultTask;
    }
}
