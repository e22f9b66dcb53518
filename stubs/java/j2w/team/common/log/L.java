// Stand-in for the j2w.team framework (absent): logging, written from the app's calls.
package j2w.team.common.log;

import android.util.Log;

import j2w.team.mvp.presenter.J2WHelper;

public final class L {

	private static final String DEFAULT_TAG = "J2W";

	private static String nextTag;

	private L() {}

	/** Sets the tag of the next line. */
	public static void tag(String t) {
		nextTag = t;
	}

	private static boolean open() {
		return J2WHelper.getInstance() == null || J2WHelper.getInstance().isLogOpen();
	}

	private static String takeTag() {
		String t = nextTag;
		nextTag = null;
		return t != null ? t : DEFAULT_TAG;
	}

	public static void i(String msg) {
		i(takeTag(), msg);
	}

	public static void i(String t, String msg) {
		if (open()) Log.i(t, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(takeTag(), msg);
	}

	public static void e(String t, String msg) {
		if (open()) Log.e(t, String.valueOf(msg));
	}

	public static void v(String msg) {
		v(takeTag(), msg);
	}

	public static void v(String t, String msg) {
		if (open()) Log.v(t, String.valueOf(msg));
	}
}
