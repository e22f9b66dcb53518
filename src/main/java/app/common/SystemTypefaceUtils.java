/*
 * Lazily created singleton that loads typefaces from font file paths into two fields: one for a
 * font that parsed, and one for the fallback chosen after a parse failure.
 */
package app.common;

import android.graphics.Typeface;
import android.os.Build;

import java.io.File;

public class SystemTypefaceUtils {

    public final static String TAG = "SystemTfUtils";
    private static SystemTypefaceUtils instance;
    private Typeface defaultTypeface;
    private Typeface customTypeface;

    private SystemTypefaceUtils() {
    }

    public static SystemTypefaceUtils getInstance() {
        if (instance == null) {
            instance = new SystemTypefaceUtils();
        }
        return instance;
    }

    /**
     * Builds a new Typeface from the fixed system font path on every call, with nothing cached.
     */
    public Typeface loadFallbackTypeface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        }
        return Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");
    }

    // load typeface for system font .
    public void loadTypeface(String ttfPath) {
        if (new File(ttfPath).exists()) {
            try {
                customTypeface = Typeface.createFromFile(ttfPath);
            } catch (Exception e) {
                e.printStackTrace();
                if (FileOps.makeSystemWritable(ttfPath)) {
                    defaultTypeface = Typeface.createFromFile(ttfPath);
                } else {
                    defaultTypeface = Typeface.DEFAULT;
                }
            }
        }
    }
}
