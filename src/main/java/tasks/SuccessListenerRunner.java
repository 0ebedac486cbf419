package tasks;

import common.Preconditions;

final class SuccessListenerRunner
    implements Runnable
{
    final ListenerTask task;
    final Task result;

    SuccessListenerRunner(ListenerTask listenerTask, Task task1)
    {
        task = listenerTask;
        result = task1;
    }

    @Override
    public final void run()
    {
        // The lock is held while checking and calling the listener, so a concurrent clear cannot
        // null it in between.
        synchronized(ListenerTask.getLock(task))
        {
            if(ListenerTask.getListener(task) != null)
            {
                // A null result makes checkNotNull throw rather than passing null to onSuccess.
                ListenerTask.getListener(task).onSuccess(Preconditions.checkNotNull(result.getResult()));
            }
            return;
        }
    }
}
