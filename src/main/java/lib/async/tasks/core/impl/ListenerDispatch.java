/*
 * Adapts an OnCompleteListener into a TaskListener that hands each completion to an Executor.
 * onComplete returns early when the listener is null; otherwise it posts a DispatchRunnable, which
 * checks again before calling the listener.
 */
package lib.async.tasks.core.impl;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ListenerDispatch<TResult> implements TaskListener<TResult> {

	public final Executor executor;
	public final Object lock = new Object();

	@GuardedBy("lock")
	public OnCompleteListener<TResult> listener;

	public ListenerDispatch(Executor executor, OnCompleteListener<TResult> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public final void onComplete(Task<TResult> task) {
		synchronized (lock) {
			if (listener == null) {
				return;
			}
		}

		// deliver the result on the given executor
		executor.execute(new DispatchRunnable(this, task));
	}
}
