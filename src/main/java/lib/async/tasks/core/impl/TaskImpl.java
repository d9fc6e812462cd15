/*
 * Holds a task's one-shot outcome. tryComplete stores either a result or an exception under lock,
 * only for the first caller, and then drains the listener queue. Later attempts get false, which
 * setResult and setException turn into IllegalStateException. A new listener is queued before
 * completion is checked, and the queue is drained at once if the task is already done.
 */
package lib.async.tasks.core.impl;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * The Task that TaskSource completes; it completes once, and each listener is told once.
 */
public final class TaskImpl<TResult> extends Task<TResult> {

	/**
	 * Guards complete, result and exception; the listener queue is not touched under it.
	 */
	public final Object lock = new Object();
	public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();

	@GuardedBy("lock")
	public boolean complete;

	@GuardedBy("lock")
	public TResult result;

	@GuardedBy("lock")
	public Exception exception;

	@Override
	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		// Without an executor, listeners are dispatched on TaskExecutors.MAIN_THREAD.
		return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
	}

	@Override
	public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
		// Queuing before reading complete closes the gap in which another thread completes and
		// drains the queue just before this listener would have been added.
		listenerQueue.enqueue(new ListenerDispatch<>(executor, listener));
		synchronized (lock) {
			if (!complete) {
				return this;
			}
		}
		// already complete: tell the new listener at once
		listenerQueue.drain(this);
		return this;
	}

	@Override
	public boolean isSuccessful() {
		synchronized (lock) {
			// A task that has not completed is not successful, even though its exception is still
			// null.
			return complete && exception == null;
		}
	}

	@Override
	public Exception getException() {
		synchronized (lock) {
			// Null both before completion and after a successful one, so isSuccessful is needed to
			// tell these apart.
			return exception;
		}
	}

	public void setResult(TResult res) {
		// The strict form, for callers that must be the only one to complete the task.
		if (!trySetResult(res)) {
			throw new IllegalStateException("Task is already complete");
		}
	}

	public void setException(Exception e) {
		if (!trySetException(e)) {
			throw new IllegalStateException("Task is already complete");
		}
	}

	public boolean trySetResult(TResult res) {
		return tryComplete(res, null);
	}

	public boolean trySetException(Exception e) {
		return tryComplete(null, e);
	}

	/**
	 * Completion is decided under lock so that concurrent callers see exactly one winner.
	 */
	private boolean tryComplete(TResult res, Exception e) {
		synchronized (lock) {
			if (complete) {
				return false;
			}
			complete = true;
			result = res;
			exception = e;
		}
		// Draining outside the lock keeps listener code from running while the lock is held.
		listenerQueue.drain(this);
		return true;
	}
}
