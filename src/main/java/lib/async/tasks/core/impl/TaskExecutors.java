/*
 * MAIN_THREAD posts each Runnable to a Handler on the main Looper, so commands run later on the UI
 * thread in the order they were posted.
 */
package lib.async.tasks.core.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {

	public static final Executor MAIN_THREAD = new MainThreadExecutor();

	public static final class MainThreadExecutor implements Executor {

		public final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public final void execute(Runnable command) {
			handler.post(command);
		}
	}
}
