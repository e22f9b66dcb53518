// Stand-in for the j2w.team framework (absent): runs work on the main thread.
package j2w.team.modules.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor implements Executor {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static boolean isMain() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/** Runs at once on the main thread, else posts there. */
	@Override
	public void execute(Runnable r) {
		if (isMain()) r.run();
		else handler.post(r);
	}

	public void post(Runnable r) {
		handler.post(r);
	}

	public void postDelayed(Runnable r, long ms) {
		handler.postDelayed(r, ms);
	}
}
