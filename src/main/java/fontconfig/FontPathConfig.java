/*
 * Holds fixed system font locations and the app's storage directories and flags, and picks font
 * paths by Android API level. The static directory strings are computed once when the class loads,
 * from the external storage root plus AppConstants.APP_DIR. getAppRootDir also creates that root
 * on demand.
 */
package fontconfig;

import android.os.Build;
import android.os.Environment;

import app.data.AppConstants;

import java.io.File;

public class FontPathConfig {
	public static final String FONT_BP_CN_PATH = "/system/fonts/systemfont-bp-cn.ttf";
	public static final String FONT_BP_PATH = "/system/fonts/systemfont-bp.ttf";
	public static final String FALLBACK_FONT_PATH = "/system/fonts/DroidSansFallback.ttf";
	public static final String FALLBACK_FONT_SYSTEM_PATH = "/system/fonts/DroidSansFallback.ttf";
	public static final String FALLBACK_FONT_FILE_NAME = "DroidSansFallback.ttf";
	public static final String FALLBACK_FONT_FILE_NAME_ALT = "DroidSansFallback.ttf";
	public static final String DEFAULT_FONT_PATH_LEGACY = "/system/fonts/DroidSans.ttf";
	public static final String ROBOTO_FONT_PATH = "/system/fonts/Roboto-Regular.ttf";
	public static final String DEFAULT_FONT_FILE_NAME_LEGACY = "DroidSans.ttf";
	public static final String ROBOTO_FONT_FILE_NAME = "Roboto-Regular.ttf";
	public static final int FONT_TABLE_COLUMN_COUNT = 3;
	public static final String DATA_BACKUP_PATH = "/system/dataBackup.dat";
	public static final String USING_ID_FILE_NAME = "font-using_id";
	public static final String USING_ID_PATH = "/system/fonts/font-using_id";
	public static final String USING_NAME_PATH = "/system/fonts/font-using_name";
	public static final String USING_NAME_FILE_NAME = "font-using_name";


	/**
	 * A 97-row, 3-column grid whose cells all start as null.
	 */
	public static String[][] FONT_TABLE = new String[96 + 1][FONT_TABLE_COLUMN_COUNT];

	/**
	 * Read by FontDatabaseHelper when it is constructed, so it must be set before then to move the
	 * database under the app root. The default, false, keeps the bare database name.
	 */
	public  static boolean externalStorageEnabled = false;
	public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/**
	 * Subdirectory names are appended with no separator, so these paths are only well-formed when
	 * APP_DIR starts and ends with one.
	 */
	public static final String APP_ROOT_DIR = EXTERNAL_STORAGE_PATH + AppConstants.APP_DIR;
	public static  String FSTORE_DIR = APP_ROOT_DIR + "Fstore/";
	public static  String FSTORE_UNZIP_DIR = APP_ROOT_DIR + "FstoreUnZip/";
	public static  String MEDIA_DIR = APP_ROOT_DIR + "Media/";
	public static  String IMG_DIR = APP_ROOT_DIR + "img/";
	public static  String AD_SPLASH_CONFIG_PATH = APP_ROOT_DIR + "ad/adsplash.cfg"; //开屏广告配置文件路径
	
	/**
	 * 得到app目录
	 */
	public static String getAppRootDir() {
		// mkdirs runs only when the directory is absent, and the path is returned whether or not
		// it could be created.
		File file = new File(APP_ROOT_DIR);
		if(!file.exists()){
			file.mkdirs();
		}
		return APP_ROOT_DIR;
	}
	
	
	public static String getFallbackFontFileName() {
		if (Build.VERSION.SDK_INT >= 14) {
			return FALLBACK_FONT_FILE_NAME_ALT;
		} else {
			return FALLBACK_FONT_FILE_NAME;
		}
	}

	public static String getFallbackFontPath() {
		if (Build.VERSION.SDK_INT >= 14) {
			return FALLBACK_FONT_SYSTEM_PATH;
		} else {
			return FALLBACK_FONT_PATH;
		}
	}

	public static String getDefaultFontFileName() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			return ROBOTO_FONT_FILE_NAME;
		} else {
			return DEFAULT_FONT_FILE_NAME_LEGACY;
		}
	}

	/**
	 * API 14 and above get the Roboto path; older levels get DroidSans.
	 */
	public static String getDefaultFontPath() {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			return ROBOTO_FONT_PATH;
		} else {
			return DEFAULT_FONT_PATH_LEGACY;
		}
	}

}
