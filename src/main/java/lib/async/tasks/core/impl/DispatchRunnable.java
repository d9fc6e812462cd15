/*
 * Runs on the executor chosen by a ListenerDispatch. It checks the listener again under the
 * dispatch's lock, so a listener cleared in the meantime is skipped.
 */
package lib.async.tasks.core.impl;

public final class DispatchRunnable implements Runnable {

	public final ListenerDispatch dispatch;
	public final Task task;

	public DispatchRunnable(ListenerDispatch dispatch, Task task) {
		this.dispatch = dispatch;
		this.task = task;
	}

	@Override
	public final void run() {
		synchronized (dispatch.lock) {
			if (dispatch.listener != null) {
				dispatch.listener.onComplete(task);
			}
		}
	}
}
