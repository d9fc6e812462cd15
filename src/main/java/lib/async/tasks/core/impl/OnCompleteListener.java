package lib.async.tasks.core.impl;

/**
 * Receives the finished task whether it succeeded or failed.
 */
public interface OnCompleteListener<TResult> {

	/**
	 * Called when the Task completes.
	 */
	void onComplete(Task<TResult> task);
}
