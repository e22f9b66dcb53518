/*
 * Static constants computed once, when the class is first loaded: folder names built from
 * DIR_SEPARATOR, device and build details from Build and BuildConfig, the ANDROID_ID, the signing
 * certificate's SHA-1 and the private files path. Several read the J2WHelper context during class
 * initialisation, so that context must already exist when this class is first touched.
 */
package app.data;

import android.os.Build;
import android.provider.Settings;

import app.common.AppPackageUtil;
import j2w.team.mvp.presenter.J2WHelper;
import me.myfont.fonts.BuildConfig;

/**
 * App identity and directory names sent with requests and used for file paths.
 */
public class AppConstants {

	public static final String DIR_SEPARATOR = "/";
	// Starts and ends with the separator, see FontPathConfig.
	public static final String APP_DIR = DIR_SEPARATOR + "MyFont" + DIR_SEPARATOR;
	/**
	 * Each folder lies under APP_DIR and ends with the separator, e.g. CACHE_DIR is
	 * "/MyFont/cache/", so file names append directly.
	 */
	public static final String CACHE_DIR = APP_DIR + "cache" + DIR_SEPARATOR;
	public static final String STYLES_DIR = APP_DIR + "styles" + DIR_SEPARATOR;
	public static final String FONT_SEND_PATH = APP_DIR + "send" + DIR_SEPARATOR;
	public static final String DOWNLOAD_DIR_NAME = "MyFont";

	public static final String BUNDLE_ID = BuildConfig.packageName;
	public static final String bundleId = BUNDLE_ID;
	public static final String DEVICE_BRAND = Build.BRAND;
	public static final String DEVICE_MODEL = Build.MODEL;
	public static final String SYSTEM_VERSION = Build.VERSION.RELEASE;
	public static final String APP_VERSION = BuildConfig.versionName;
	public static final String CHANNEL = BuildConfig.channel;
	public static final String DEVICE_ID = Settings.Secure.getString(J2WHelper.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	public static final String SHA = signatureSha1();
	public static final String sha = SHA;
	/**
	 * Ends with the separator, so a file name can be appended directly.
	 */
	public static final String imageDir = J2WHelper.getInstance().getFilesDir().getAbsolutePath() + DIR_SEPARATOR;

	/**
	 * Any RuntimeException from the lookup yields "" instead of failing class initialisation.
	 */
	private static String signatureSha1() {
		try {
			return AppPackageUtil.getSignatureSha1(J2WHelper.getInstance());
		} catch (RuntimeException unsigned) { // a build without a signing certificate
			return "";
		}
	}

	public static String getAppKey() {
		// Example: package p with versionCode 12 gives "p.12".
		return BuildConfig.packageName + "." + BuildConfig.versionCode;
	}
}
