/*
 * Callback that receives a completed Task; ListenerDispatch implements it.
 */
package lib.async.tasks.core.impl;

public interface TaskListener<TResult> {

	void onComplete(Task<TResult> task);
}
