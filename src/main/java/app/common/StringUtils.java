/*
 * Static string helpers with no state of their own; several of them return their input, an empty
 * string or an empty array when given null or empty text.
 */
package app.common;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import j2w.team.mvp.presenter.J2WHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Uses the J2WHelper instance as the Context that Formatter needs.
     */
    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(J2WHelper.getInstance(), size);
    }

    public static String removeLineBreaks(String string) {
        if (!TextUtils.isEmpty(string)) {
            Pattern pattern = Pattern.compile("\r|\n");
            Matcher matcher = pattern.matcher(string);
            string = matcher.replaceAll("");

        }
        return string;
    }

    /**
     * Keeps only ASCII digits, in order; e.g. " a1-b2 " gives 12, and null or empty input gives an
     * empty string.
     */
    public static String extractDigits(String string) {
        String result = "";
        if (!TextUtils.isEmpty(string)) {
            string = string.trim();
            for (int i = 0; i < string.length(); i++) {
                if (string.charAt(i) >= '0' && string.charAt(i) <= '9') {
                    result += string.charAt(i);
                }
            }
        }
        return result;
    }

    /**
     * Takes the last segment of the URL path, with query and fragment ignored; a trailing slash
     * gives the segment before it, because split drops trailing empty strings.
     */
    public static String getFileName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url) && url.length() > 0) {
            Uri uri = Uri.parse(url);
            String[] names = uri.getPath().split("/");
            fileName = names[names.length - 1];
        }
        return fileName;
    }

    /**
     * Null or empty input returns a zero-length array, not the one-element array that String.split
     * gives for an empty string.
     */
    public static String[] split2(String string, String regex) {
        String[] result = new String[0];
        if (!TextUtils.isEmpty(string)) {
            result = string.split(regex);
        }
        return result;
    }

    public static boolean isPhoneNumber(String number) {
        // The whole string must be 11 digits, a 1 followed by ten more digits.
        String regex = "^((1[0-9][0-9]))\\d{8}$";

        return matchesPattern(regex, number);
    }

    private static boolean matchesPattern(String regex, String string) {
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(string).matches();
    }

    /**
     * 以 .zip 结尾的文件名转为小写，并把扩展名前的点替换为下划线
     */
    public static String normalizeZipName(String zipName) {
        // Example: My.Font.ZIP becomes my_font.zip, because the name is lowercased, cut at its
        // last dot, and its remaining dots are turned into underscores.
        if (!isEmpty(zipName) && zipName.toLowerCase().endsWith(".zip")) {
            String subStr = zipName.toLowerCase().substring(0, zipName.lastIndexOf("."));
            String extension = ".zip";
            zipName = subStr.replaceAll("\\.", "_") + extension;
        }
        return zipName;
    }
}
