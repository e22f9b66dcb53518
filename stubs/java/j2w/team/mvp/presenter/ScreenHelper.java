// Stand-in for the j2w.team framework (absent): tracks the app's activities.
package j2w.team.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ScreenHelper implements Application.ActivityLifecycleCallbacks {

	private final List<Activity> activities = new ArrayList<>();

	private Activity resumed;

	/** The resumed activity, else the last created one still alive. */
	public FragmentActivity currentActivity() {
		Activity a = resumed;
		if (a == null) {
			synchronized (activities) {
				a = activities.isEmpty() ? null : activities.get(activities.size() - 1);
			}
		}
		return a instanceof FragmentActivity ? (FragmentActivity) a : null;
	}

	/** Finishes every activity but those of class keep (null: all). */
	public void popAllActivityExceptMain(Class keep) {
		List<Activity> copy;
		synchronized (activities) {
			copy = new ArrayList<>(activities);
		}
		for (Activity a : copy) {
			if (keep == null || a.getClass() != keep) a.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {
		resumed = activity;
		synchronized (activities) {
			activities.remove(activity);
			activities.add(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (resumed == activity) resumed = null;
	}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (resumed == activity) resumed = null;
		synchronized (activities) {
			activities.remove(activity);
		}
	}
}
