/*
 * Delivers a completed task's exception to the failure listener kept by FailureTask.
 */
package tasks;

final class FailureListenerRunner
    implements Runnable
{
    final FailureTask task;
    final Task completedTask;

    FailureListenerRunner(FailureTask failureTask, Task completed)
    {
        task = failureTask;
        completedTask = completed;
    }

    @Override
    public final void run()
    {
        // The listener is read and called while holding the task's lock; when it is null, nothing
        // is delivered.
        synchronized(FailureTask.getLock(task))
        {
            if(FailureTask.getListener(task) != null)
            {
                // The completed task's exception is passed to onFailure unchanged.
                FailureTask.getListener(task).onFailure(completedTask.getException());
            }
        }
    }
}
