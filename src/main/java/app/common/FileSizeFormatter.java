package app.common;

import android.net.Uri;

/**
 * Short texts for list rows: file sizes, cut titles, and the size an image url names.
 */
public class FileSizeFormatter {

    public static String format(long size) {
        return StringUtils.formatFileSize(size);
    }

    /** text cut to max characters with an ellipsis. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "…";
    }

    /**
     * {width, height} from an image url that carries them as "w" and "h" query values or as a
     * "_WIDTHxHEIGHT" part of its name; {0, 0} when it names none.
     */
    public static int[] parseImageSize(String url) {
        int[] size = {0, 0};
        if (url == null) {
            return size;
        }
        try {
            Uri uri = Uri.parse(url);
            String w = uri.getQueryParameter("w");
            String h = uri.getQueryParameter("h");
            if (w != null && h != null) {
                size[0] = Integer.parseInt(w);
                size[1] = Integer.parseInt(h);
                return size;
            }
        } catch (RuntimeException ignored) {
            // not a hierarchical url, or not numbers: try the name
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)[xX*](\\d+)").matcher(url);
        if (m.find()) {
            size[0] = Integer.parseInt(m.group(1));
            size[1] = Integer.parseInt(m.group(2));
        }
        return size;
    }
}
