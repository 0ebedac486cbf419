/*
 * Runs one step of a task chain: it calls the continuation stored on task with the previous task,
 * then ties task to the task that continuation returns. Exceptions go to the result task, a null
 * return fails task directly, and otherwise task listens for the returned task's success, failure
 * and cancellation on Executors.listenerExecutor.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinuationRunnable
    implements Runnable
{
    final TaskImpl task;
    final Task previousTask;

    ContinuationRunnable(TaskImpl taskImpl, Task previous)
    {
        task = taskImpl;
        previousTask = previous;
    }

    @Override
    public final void run()
    {
        Task returnedTask;
        try
        {
            returnedTask = (Task)TaskImpl.getContinuation(task).then(previousTask);
        }
        catch(TaskExecutionException executionException)
        {
            // A TaskExecutionException is unwrapped so the result task gets its cause whenever
            // that cause is an Exception; otherwise the wrapper itself is stored.
            if(executionException.getCause() instanceof Exception)
            {
                TaskImpl.getResultTask(task).setException((Exception)executionException.getCause());
                return;
            } else
            {
                TaskImpl.getResultTask(task).setException(executionException);
                return;
            }
        }
        catch(Exception exception)
        {
            TaskImpl.getResultTask(task).setException(exception);
            return;
        }
        if(returnedTask == null)
        {
            task.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // Forward the outcome of the returned task to this one
        Executor executor = Executors.listenerExecutor;
        returnedTask.addOnSuccessListener(executor, task);
        returnedTask.addOnFailureListener(executor, task);
        returnedTask.addOnCanceledListener(executor, task);
    }
}
