package tasks;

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
                // A null result, as from a void task, is passed to onSuccess as it is.
                ListenerTask.getListener(task).onSuccess(result.getResult());
            }
            return;
        }
    }
}
