/*
 * Reads package data through the PackageManager: the app's own version name, and whether a given
 * package is installed.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import j2w.team.mvp.presenter.J2WHelper;

public class AppInfoUtils {
    /**
     * Returns an empty string when the app's own package lookup fails, since the exception is only
     * printed and packageInfo stays null.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionName += packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Any exception from the lookup, including NameNotFoundException for an unknown package,
     * yields false.
     */
    public static boolean isPackageInstalled(String packageName) {
        boolean result = false;
        try {
            if (J2WHelper.getInstance().getPackageManager().getPackageInfo(packageName, 0) != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
