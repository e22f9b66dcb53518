// Stand-in for the j2w.team framework (absent): device state helpers.
package j2w.team.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import j2w.team.mvp.presenter.J2WHelper;

public class AppUtils {

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) J2WHelper.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
