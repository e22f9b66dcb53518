/*
 * Runs an AsyncTask on the shared parallel thread pool from Honeycomb on, and with plain execute
 * before that.
 */
package image;

import android.os.AsyncTask;
import android.os.Build;

public class TaskExecutor {

	@SafeVarargs
	public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

}
