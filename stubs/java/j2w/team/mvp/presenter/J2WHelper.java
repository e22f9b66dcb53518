// Stand-in for the j2w.team framework (absent): the static facade, written from the app's calls.
package j2w.team.mvp.presenter;

import j2w.team.J2WApplication;

public class J2WHelper {

	static J2WApplication application;

	private static final ScreenHelper screenHelper = new ScreenHelper();

	public static void init(J2WApplication app) {
		application = app;
		app.registerActivityLifecycleCallbacks(screenHelper);
	}

	public static ScreenHelper getScreenHelper() {
		return screenHelper;
	}

	public static J2WApplication getInstance() {
		return application;
	}
}
