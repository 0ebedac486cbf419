package tasks;

/**
 * Thrown by getResult of a failed task; the cause is the task's exception.
 */
public class TaskExecutionException extends RuntimeException
{
    /**
     * getCause returns the very exception that was passed to setException.
     */
    public TaskExecutionException(Throwable cause)
    {
        super(cause);
    }
}
