/*
 * Maps a settled task to a further value, possibly throwing.
 */
package tasks;

public interface Continuation<TResult, TContinuationResult>
{
    TContinuationResult then(Task<TResult> task) throws Exception;
}
