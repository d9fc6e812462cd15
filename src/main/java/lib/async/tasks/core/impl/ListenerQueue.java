/*
 * Collects TaskListeners through enqueue, creating the queue on first use, and drain hands them a
 * finished Task in FIFO order. The draining flag lets only one caller drain at a time; other
 * callers return at once.
 */
package lib.async.tasks.core.impl;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class ListenerQueue<TResult> {

	public final Object lock = new Object();

	@GuardedBy("lock")
	public Queue<TaskListener<TResult>> queue;

	@GuardedBy("lock")
	public boolean draining;

	public final void drain(Task<TResult> task) {
		// only one caller drains the queue at a time
		synchronized (lock) {
			if (queue == null || draining) {
				return;
			}
			draining = true;
		}

		while (true) {
			TaskListener<TResult> listener;
			synchronized (lock) {
				listener = queue.poll();
				if (listener == null) {
					draining = false;
					return;
				}
			}

			// The listener runs outside the lock, so it may enqueue more listeners; the same loop
			// polls those too.
			listener.onComplete(task);

		}
	}

	public final void enqueue(TaskListener<TResult> listener) {
		synchronized (lock) {
			if (queue == null) {
				queue = new ArrayDeque<>();
			}
			queue.add(listener);
		}
	}
}
