/*
 * Checks how a TaskSource completes its task and reaches listeners: each listener is handed to its
 * executor as one runnable once the result is set, and a second completion is refused, by false
 * from the try methods or IllegalStateException from the setters.
 */
package lib.async.tasks.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskImplTest {

	/**
	 * Acts as the executor: listener runnables land here and run only when the test calls them.
	 */
	public List<Runnable> queued = new ArrayList<>();
	/**
	 * Collects each task passed to a listener.
	 */
	public List<Task<String>> told = new ArrayList<>();

	@Test
	public void resultReachesEachListenerOnceOnItsExecutor() {
		TaskSource<String> source = new TaskSource<>();
		source.getTask().addOnCompleteListener(queued::add, told::add);
		assertTrue(queued.isEmpty());
		source.setResult("done");
		assertEquals(1, queued.size());
		assertTrue(told.isEmpty());
		queued.get(0).run();
		assertEquals(1, told.size());
		assertTrue(told.get(0).isSuccessful());
		assertNull(told.get(0).getException());

		assertFalse(source.trySetResult("again"));
		try {
			source.setException(new Exception("late"));
			fail();
		} catch (IllegalStateException expected) {
		}
		assertEquals(1, queued.size());

		// added after completion: told at once, on the main thread
		source.getTask().addOnCompleteListener(told::add);
		assertEquals(1, told.size());
		// Without an executor, the runnable is posted to the main looper, so the listener runs
		// only once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, told.size());
	}

	@Test
	public void exceptionFailsTheTask() {
		TaskSource<String> source = new TaskSource<>();
		Exception e = new Exception("failed");
		source.setException(e);
		// Runnable::run runs the listener straight away, since the task has already failed.
		source.getTask().addOnCompleteListener(Runnable::run, told::add);
		assertEquals(1, told.size());
		assertFalse(told.get(0).isSuccessful());
		assertSame(e, told.get(0).getException());
		try {
			source.setResult("late");
			fail();
		} catch (IllegalStateException expected) {
		}
		assertFalse(source.trySetException(new Exception()));
	}
}
