// Stand-in for the j2w.team framework (absent): logging, written from the app's calls.
package j2w.team.common.log;

import android.util.Log;

import j2w.team.mvp.presenter.J2WHelper;

public final class L {

	private static String tag = "J2W";

	private L() {}

	/** Sets the tag of the next line. */
	public static void tag(String t) {
		tag = t;
	}

	private static boolean open() {
		return J2WHelper.getInstance() == null || J2WHelper.getInstance().isLogOpen();
	}

	public static void i(String msg) {
		if (open()) Log.i(tag, String.valueOf(msg));
	}

	public static void i(String t, String msg) {
		if (open()) Log.i(t, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (open()) Log.e(tag, String.valueOf(msg));
	}

	public static void e(String t, String msg) {
		if (open()) Log.e(t, String.valueOf(msg));
	}

	public static void v(String msg) {
		if (open()) Log.v(tag, String.valueOf(msg));
	}

	public static void v(String t, String msg) {
		if (open()) Log.v(t, String.valueOf(msg));
	}
}
