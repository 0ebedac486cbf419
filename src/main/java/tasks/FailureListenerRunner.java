package tasks;

final class FailureListenerRunner
    implements Runnable
{
    final FailureTask task;
    final Task result;

    FailureListenerRunner(FailureTask failureTask, Task task1)
    {
        task = failureTask;
        result = task1;
    }

    @Override
    public final void run()
    {
        // The lock is held across the check and the call, so the listener cannot be removed
        // between them.
        synchronized(FailureTask.getLock(task))
        {
            if(FailureTask.getListener(task) != null)
            {
                // The result task's exception is passed to onFailure unchanged.
                FailureTask.getListener(task).onFailure(result.getException());
            }
            return;
        }
    }
}
