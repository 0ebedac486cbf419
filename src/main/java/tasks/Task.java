package tasks;

import java.util.concurrent.Executor;

/**
 * The outcome of some work: a result, an exception, or a cancel. Each listener added runs on its
 * executor once the task has settled.
 */
public abstract class Task<TResult>
{
    /**
     * In TaskCompletionSource, a failed task throws TaskExecutionException here, while an
     * unsettled or canceled one returns null.
     */
    public abstract TResult getResult();

    public abstract Exception getException();

    /**
     * Each add method returns this task, so registrations chain.
     */
    public abstract Task<TResult> addOnSuccessListener(
            Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    /**
     * Runs the continuation on the executor once this task settles; the returned task adopts the
     * outcome of the task that the continuation returns.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation);
}
