package tasks;

/**
 * What a TaskCompletionSource calls once it has settled: each registration decides from the
 * task's state whether its listener runs.
 */
interface CompletionListener<TResult>
{
    /**
     * Called once per registration, either from settle or straight from register.
     */
    void onComplete(TaskCompletionSource<TResult> task);
}
