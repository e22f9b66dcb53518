/*
 * Reads the ConnectivityManager through the app-wide J2WHelper context on every call, with no
 * caching. Each check treats a missing service or no active network as not connected. The type
 * checks also require the network to be connected, not merely present.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import j2w.team.mvp.presenter.J2WHelper;

/**
 * The device's connection, read from the system each time.
 */
public class NetworkInfoUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) J2WHelper.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service becomes a null NetworkInfo, which callers read as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi", the mobile network's kind (e.g. "LTE"), another type's name, or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Example: a connected TYPE_MOBILE network with subtype name "LTE" returns "LTE"; with an
        // empty subtype it falls through to getTypeName, such as "MOBILE".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtypeName() != null && info.getSubtypeName().length() > 0) {
            return info.getSubtypeName();
        }
        return info.getTypeName();
    }

    /** The SIM's operator name, "" without a SIM. */
    public static String getSimOperatorType() {
        TelephonyManager tm = (TelephonyManager) J2WHelper.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        // A missing service and a null name both give "".
        return name == null ? "" : name;
    }
}
