/*
 * Declares a completable task: it can be asked whether it succeeded and for its exception, and it
 * accepts listeners, with or without an Executor.
 */
package lib.async.tasks.core.impl;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {

	public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

	public abstract boolean isSuccessful();

	public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

	public abstract Exception getException();
}
