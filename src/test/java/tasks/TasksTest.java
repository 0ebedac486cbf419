/*
 * Unit tests of the tasks library, run synchronously: the direct executor runs each command on the
 * calling thread, so listeners fire inside the call that settles or registers. seen records what
 * each listener receives, in arrival order.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TasksTest {

	private final Executor direct = Executors.listenerExecutor;
	private final List<Object> seen = new ArrayList<Object>();

	/** Listens to all three outcomes of the task, recording what arrives. */
	private void listen(Task<?> task) {
		// Every add returns the same task, so a single chain registers all three listeners on it.
		task.addOnSuccessListener(direct, seen::add).addOnFailureListener(direct, seen::add)
				.addOnCanceledListener(direct, () -> seen.add("canceled"));
	}

	private <T> Task<T> chain(Task<String> first, Task<T> returned) {
		// The continuation ignores its input and returns the given task, which may be pending,
		// settled or null.
		return first.continueWithTask(direct, task -> returned);
	}

	@Test
	public void callChainsThroughAContinuationToAListener() {
		listen(Tasks.call(direct, () -> "story")
				.continueWithTask(direct, task -> Tasks.forResult(task.getResult() + " page")));
		assertEquals(List.of("story page"), seen);
	}

	@Test
	public void settledTasksReachTheMatchingListener() {
		Exception failure = new IOException("no file");
		listen(Tasks.forResult("story"));
		listen(Tasks.forException(failure));
		listen(Tasks.forResult(null));
		// A null result still reaches the success listener, since success depends on the
		// exception, not the result.
		assertEquals(Arrays.asList("story", failure, null), seen);
	}

	@Test
	public void callRunsOnItsExecutorAndYieldsResultOrException() {
		// Using queued::add as the executor defers each call until the queue is run, so nothing
		// arrives before then.
		List<Runnable> queued = new ArrayList<Runnable>();
		IllegalStateException failure = new IllegalStateException("bad");
		listen(Tasks.call(queued::add, () -> 7));
		listen(Tasks.call(queued::add, () -> { throw failure; }));
		assertTrue(seen.isEmpty());
		queued.forEach(Runnable::run);
		assertEquals(List.of(7, failure), seen);
	}

	@Test
	public void continuationSettlesTheChainedTaskAsItsReturnedTaskDoes() {
		TaskCompletionSource<String> first = new TaskCompletionSource<String>();
		TaskCompletionSource<String> canceled = new TaskCompletionSource<String>();
		Exception failure = new IOException("lost");
		// All three chains wait on first; once it settles, the third still waits until canceled is
		// canceled.
		listen(chain(first, Tasks.forResult("next")));
		listen(chain(first, Tasks.forException(failure)));
		listen(chain(first, canceled));
		assertTrue(seen.isEmpty());
		first.setResult("first");
		canceled.cancel();
		assertEquals(List.of("next", failure, "canceled"), seen);
	}

	@Test
	public void nullFromContinuationFailsTheChainedTask() {
		Task<Object> chained = chain(Tasks.forResult("first"), null);
		// A continuation that returns null leaves the chained task failed with
		// NullPointerException, read through getException without throwing.
		assertTrue(chained.getException() instanceof NullPointerException);
	}

	@Test
	public void failedResultReadInContinuationFailsWithTheOriginalException() {
		Exception failure = new IOException("broken");
		Task<String> chained = Tasks.<String>forException(failure)
				.continueWithTask(direct, task -> Tasks.forResult(task.getResult()));
		// getResult on the failed task throws a TaskExecutionException, yet the chained task holds
		// the original exception, not that wrapper.
		assertSame(failure, chained.getException());
	}
}
