/*
 * Static helpers used across the app: conversion from dp and sp to pixels, app meta-data lookup,
 * MD5 hex digests of strings and files, screen and status-bar measurements, list height
 * measurement, a click-debounce check, a digit-only check and a score conversion. Methods that
 * take no Resources or Activity argument get them from J2WHelper, either its shared instance or
 * its current activity. After the first successful read, screen width, height and a reusable
 * DisplayMetrics stay in static fields. The click check also keeps its last time in a static
 * field, so this state is shared by every caller.
 */
package app.common;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类
 */
public class CommonUtils {

    public static int dipToPx(float dipValue) {
        // The float overload already adds 0.5, so the cast rounds positive results to the nearest
        // int: density 1.5 and 3dp give 4.5 + 0.5 = 5.0, which returns 5.
        return (int) dipToPx(J2WHelper.getInstance().getResources(), dipValue);
    }

    public static int spToPx(float spValue) {
        // No rounding offset is added here, so the cast truncates: scaledDensity 1.5 and 3sp give
        // 4.5, which returns 4.
        return (int) spToPx(J2WHelper.getInstance().getResources(), spValue);
    }

    public static float dipToPx(Resources resources, float dipValue) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The +0.5 offset stays in the float result, and truncation in the int overload completes
        // the rounding.
        return (dipValue * metrics.density + 0.5f);
    }

    public static float spToPx(Resources resources, float spValue) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return spValue * metrics.scaledDensity;
    }

    public static int divideRounded(float dividend, float divisor) {
        // Adding 0.5 before truncation rounds positive quotients half up: 7 / 2 = 3.5 becomes 4.
        return (int) (dividend / divisor + 0.5f);
    }

    /**
     * 获取AppMetaData
     *
     * @param key          meta-data的键
     * @param defaultValue 取不到时返回的默认值
     */
    public static String getMetaDataString(String key, String defaultValue) {
        PackageManager packageManager = J2WHelper.getInstance().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // The GET_META_DATA flag is what fills metaData. If the package is not found, the
            // default comes back.
            applicationInfo = packageManager.getApplicationInfo(J2WHelper.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
        if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.get(key) != null) {
            Object result = applicationInfo.metaData.get(key);
            if (result != null) {
                // Any stored type is turned into text with toString, so an integer or boolean
                // meta-data value is also returned as a String.
                defaultValue = result.toString();
            }
        }

        return defaultValue;
    }

    /**
     * MD5转换
     */
    public static String md5(String psd) {
        String re_md5 = null;
        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md5.update(psd.getBytes());
            byte b[] = md5.digest();
            int i;
            for (byte bb : b) {
                // Each byte becomes two hex digits, high nibble first, and masking keeps leading
                // zeros: byte 0x0a yields "0" then "a". The 16-byte digest therefore gives 32
                // characters.
                i = (bb >> 4) & 0xf;
                sb.append(Integer.toHexString(i));
                i = bb & 0xf;
                sb.append(Integer.toHexString(i));
            }
            re_md5 = sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return re_md5;
    }

    /**
     * 文件MD5
     */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop, and only the n bytes actually
            // read are hashed.
            for (int n; (n = in.read(buf)) > 0; ) {
                md5.update(buf, 0, n);
            }
            // Signum 1 keeps the digest positive, and %032x restores the leading zeros that
            // BigInteger drops, so a digest starting with 0x00 still prints as 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            L.e(e.getMessage());
            // Any failure, including a missing file, is logged and reported as null.
            return null;
        }
    }

    /**
     * Both screen-size methods reuse this one DisplayMetrics, and the cached sizes use 0 to mean
     * not yet measured.
     */
    private static DisplayMetrics displayMetrics;
    private static int cachedScreenWidth;
    private static int cachedScreenHeight;

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return getScreenWidth(J2WHelper.getScreenHelper().currentActivity());
    }

    public static int getScreenWidth(Activity activity) {
        // Once a width is cached, it is returned for every later call, whatever activity is
        // passed.
        if (cachedScreenWidth != 0) {
            return cachedScreenWidth;
        }
        if (activity == null) {
            // A null activity gives 0 without caching anything, so a later call that has an
            // activity can still measure.
            return 0;
        }
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        cachedScreenWidth = displayMetrics.widthPixels;
        return cachedScreenWidth;
    }

    /**
     * 获取屏幕的高度
     *
     * @return 屏幕高度（像素）
     */
    public static int getScreenHeight() {
        return getScreenHeight(J2WHelper.getScreenHelper().currentActivity());
    }

    public static int getScreenHeight(Activity activity) {
        if (cachedScreenHeight != 0) {
            return cachedScreenHeight;
        }
        if (activity == null) {
            return 0;
        }
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        cachedScreenHeight = displayMetrics.heightPixels;
        return cachedScreenHeight;
    }

    /**
     * 获取可见区域顶部的值
     */
    public static int getVisibleTop() {
        Rect r = new Rect();
        // The visible display frame of the current activity's window is written into r, and only
        // its top edge is returned.
        J2WHelper.getScreenHelper().currentActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = J2WHelper.getInstance().getResources();
        // The platform's own status_bar_height dimension is looked up by name. A miss gives id 0,
        // and then 0 is returned.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 测量ListView的高度
     */
    public static int getListViewHeight(ListView listView) {
        int totalHeight = 0;
        // A null list, a null adapter or an empty adapter gives 0.
        if (null != listView) {
            ListAdapter adapter = listView.getAdapter();
            if (null != adapter) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Each item view is created fresh with no recycled view, and measure(0, 0)
                    // passes UNSPECIFIED specs, so each item takes its natural height. Divider
                    // heights and list padding are not added.
                    View listItem = adapter.getView(i, null, listView);
                    listItem.measure(0, 0);
                    totalHeight = totalHeight + listItem.getMeasuredHeight();
                }
            }
        }
        return totalHeight;
    }

    /**
     * Time of the previous isFastClick call, shared by all callers.
     */
    private static long lastClickTime;

    /**
     * 判断是否点击太快--600毫秒，false不是，true是
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Every call updates the timestamp, so taps that each come under 600 ms after the last one
        // keep returning true. The first call compares against 0 and returns false.
        if (timeD < 600) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String value) {
        boolean isOk = false;
        if (!TextUtils.isEmpty(value)) {
            // matches() requires the whole string to be digits: "12" is true, while "-1", "1.5" or
            // " 1" are false. Null or empty input also gives false.
            Matcher isNum = Pattern.compile("[0-9]*").matcher(value);
            isOk = isNum.matches();
        }

        return isOk;
    }

    /**
     * Converts a score string to a float. A null or unparsable value falls back to 1.0.
     */
    public static float parseScore(String net_score) {
        float score_f = 1.00f;
        try {
            if (net_score.contains(".")) {
                int score_int = Integer.parseInt(net_score.substring(0, net_score.indexOf(".")));
                int score_decimal = 0;
                try {
                    // Only the first digit after the point is read. If nothing follows the point,
                    // the inner catch leaves it 0, so "3." gives (180 + 5) * 5 / 300 ≈ 3.08.
                    score_decimal = Integer.parseInt(net_score.substring(net_score.indexOf(".") + 1, net_score.indexOf(".") + 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (score_int == 0) {
                    // Any value with a zero integer part, such as "0.9", maps to 0.
                    score_f = 0;
                } else {
                    // "3.5" gives score_int 3 and score_decimal 5, so (180 + 5 + 25) * 5 / 300 =
                    // 3.5.
                    score_f = (score_int * 60 + 5 + score_decimal * 5) * 5f / 300f;
                    L.e("score_int=" + score_int + "   score_decimal=" + score_decimal + "  score final = " + score_f);
                }
            } else {
                // Without a point, the integer is used as it is, so "4" gives 4.0.
                score_f = Integer.parseInt(net_score);
            }
        } catch (Exception e) {
            e.printStackTrace();
            score_f = 1.00f;
        }
        return score_f;
    }
}
