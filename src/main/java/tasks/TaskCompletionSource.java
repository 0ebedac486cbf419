/*
 * Keeps the outcome under one lock and hands it to listeners outside that lock. settle records the
 * outcome, copies and clears the waiting list, then calls each CompletionListener in registration
 * order. Each listener checks the task's state and, if its outcome matches, dispatches to its own
 * executor. register either queues a listener or, once the task is complete, calls it at once on
 * the registering thread. continueWithTask hands back a new source, which a TaskImpl settles
 * later.
 */
package tasks;

import common.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task settled by its owner: setResult, setException or cancel. Only the first of these counts.
 * Listeners registered before that run when it settles; one registered afterwards runs at once.
 */
public class TaskCompletionSource<TResult> extends Task<TResult>
{
    private final Object lock = new Object();
    private final List<CompletionListener<TResult>> listeners = new ArrayList<CompletionListener<TResult>>();
    /**
     * Set once, under the lock, and never cleared; it is what makes later settle calls return
     * early.
     */
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public void setResult(TResult value)
    {
        // A null value still counts as success, because isSuccessful checks only that the task is
        // not canceled and has no exception.
        settle(value, null, false);
    }

    public void setException(Exception error)
    {
        // A null error throws NullPointerException before settle runs, so a failed task always
        // holds a non-null exception, which FailureTask and isSuccessful rely on.
        settle(null, Preconditions.checkNotNull(error, "Exception must not be null"), false);
    }

    public void cancel()
    {
        settle(null, null, true);
    }

    private void settle(TResult value, Exception error, boolean cancel)
    {
        List<CompletionListener<TResult>> waiting;
        synchronized(lock)
        {
            if(complete)
            {
                return;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            // The copy and clear happen inside the lock, so a register racing with this call
            // either lands in the copy or sees complete and runs itself; it is never lost.
            waiting = new ArrayList<CompletionListener<TResult>>(listeners);
            listeners.clear();
        }
        // Listeners are called after the lock is released, so listener code, which may run on this
        // thread, does not hold the lock while other threads read or register.
        for(CompletionListener<TResult> listener : waiting)
        {
            listener.onComplete(this);
        }
    }

    boolean isSuccessful()
    {
        synchronized(lock)
        {
            // Before settling, complete is false, so the check also yields false for a task still
            // pending.
            return complete && !canceled && exception == null;
        }
    }

    boolean isCanceled()
    {
        synchronized(lock)
        {
            return canceled;
        }
    }

    @Override
    public TResult getResult()
    {
        synchronized(lock)
        {
            // On a canceled or still pending task no exception is set, so getResult returns the
            // result field, which is null.
            if(exception != null)
            {
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException()
    {
        synchronized(lock)
        {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnSuccessListener(
            Executor executor, OnSuccessListener<? super TResult> listener)
    {
        // Each add method returns this task, so registrations can be chained, as TasksTest's
        // listen does.
        return register(new ListenerTask<TResult>(executor, listener));
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener)
    {
        return register(new FailureTask<TResult>(executor, listener));
    }

    @Override
    public Task<TResult> addOnCanceledListener(final Executor executor, final OnCanceledListener listener)
    {
        return register(new CompletionListener<TResult>()
        {
            @Override
            public void onComplete(TaskCompletionSource<TResult> task)
            {
                // Only a canceled task passes; a success or a failure is left to the other
                // listener kinds.
                if(task.isCanceled())
                {
                    executor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onCanceled();
                        }
                    });
                }
            }
        });
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation)
    {
        TaskCompletionSource<TContinuationResult> resultTask = new TaskCompletionSource<TContinuationResult>();
        // The returned task stays pending until this task settles and the task returned by the
        // continuation then settles too.
        register(new TaskImpl<TResult, TContinuationResult>(executor, continuation, resultTask));
        return resultTask;
    }

    private Task<TResult> register(CompletionListener<TResult> listener)
    {
        synchronized(lock)
        {
            // Checking complete and adding to the list under one lock is what keeps registration
            // and settle from missing each other.
            if(!complete)
            {
                listeners.add(listener);
                return this;
            }
        }
        // The task is already settled, so the listener runs at once, before register returns; its
        // own executor decides where the user callback runs.
        listener.onComplete(this);
        return this;
    }
}
