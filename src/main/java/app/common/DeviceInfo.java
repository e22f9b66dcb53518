package app.common;

import android.os.Build;

/**
 * The device's maker and Android version.
 */
public class DeviceInfo {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The API level, as text. */
    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
