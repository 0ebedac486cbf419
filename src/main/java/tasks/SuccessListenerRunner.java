package tasks;

final class SuccessListenerRunner
    implements Runnable
{
    final ListenerTask task;
    final Task completedTask;

    SuccessListenerRunner(ListenerTask listenerTask, Task completed)
    {
        task = listenerTask;
        completedTask = completed;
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
                // A null result, as from a void task, is passed to onSuccess as it is.
                ListenerTask.getListener(task).onSuccess(completedTask.getResult());
            }
        }
    }
}
