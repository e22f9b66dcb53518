/*
 * Keeps one shared colour-font state: the path of the colour font file, the FontPackage loaded
 * from it, and a bitmap cache sized from the app's memory class. initWithPath resets the package
 * and records the path; if the file is readable, it creates the cache and constructs a FontLoader
 * on a pool thread, with this helper as its callback. render hands each TextStyle to a
 * TextRenderer on the same pool. The renderer asks whenReady for the package: callers before
 * onLoaded are queued, and callers after it get the package at once.
 */
package app.colorfont;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import app.common.AppTypefaceManager;
import app.colorfont2.FontPackage;
import app.colorfont2.TextStyle;
import app.font.FontLoader;
import app.threadpool.ThreadPoolManager;
import me.myfont.fonts.common.widget.colorview.view.ColorImageListener;

import j2w.team.common.log.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ColorHelper implements FontLoader.Callback{

    /**
     * Static and created only by initWithPath when isFontReady is true, so getCachedBitmap and
     * cacheBitmap need such an init first.
     */
    private static LruCache<String, Bitmap> bitmapCache;

    private static ColorHelper instance = new ColorHelper();
    /**
     * Guarded by this object's lock; filled by whenReady and drained by onLoaded.
     */
    private final List<ColorReadyListener> pendingCallbacks = new ArrayList<>();

    private FontPackage colorScheme;
    private String fontPath;
    private long startTime;

    private ColorHelper() {
    }

    public static ColorHelper getInstance() {
        return instance;
    }

    /**
     * 初始化，必须首先调用
     *
     * @param context
     */
    public void init(Context context) {
        String colorTypefacePath = AppTypefaceManager.getInstance().getColorTypefacePath();
        initWithPath(context, colorTypefacePath);
    }

    /**
     * 初始化,必须首先调用
     *
     * @param context
     * @param colorTypefacePath
     */
    public void initWithPath(Context context, String colorTypefacePath) {
        // Read in onLoaded to log how long the font load took.
        startTime = System.currentTimeMillis();

        // Clearing the package makes whenReady queue callers again until the load for the new path
        // completes.
        colorScheme = null;
        fontPath = colorTypefacePath;
        L.i("ColorHelper ...  init   colorTypefacePath=" + fontPath);


        if (isFontReady()) {

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // One twentieth of the memory class in bytes; for example, a class of 256 MB gives
            // 256*1024*1024/20 = 13,421,772 bytes.
            int maxMemory = activityManager.getMemoryClass() * 1024 * 1024 / 20;
            L.i("init  pre read color font data..... bitmapCache size=" + maxMemory);
            bitmapCache = new LruCache<String, Bitmap>(maxMemory) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Measures entries in bytes, so the limit above is a byte budget rather than
                    // an entry count.
                    return value.getByteCount();
                }
            };

            executor().execute(new Runnable() {
                @Override
                public void run() {
                    // Constructing the loader starts the load; results arrive through onLoaded or
                    // onError on this helper.
                    new FontLoader(fontPath, ColorHelper.this);
                }
            });
        }
    }

    public boolean isFontReady() {
        return !TextUtils.isEmpty(fontPath) && new File(fontPath).exists() && new File(fontPath).canRead();
    }

    /**
     * 渲染文字
     *
     * @param textStyle
     * @param viewListener
     */
    public void render(final TextStyle textStyle, final ColorImageListener viewListener) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                new TextRenderer(viewListener, textStyle).start();
            }
        });
    }

    static ExecutorService executor() {
        return ThreadPoolManager.getInstance().getExecutor();
    }

    @Override
    public void onLoaded(FontPackage colorScheme) {

        synchronized (this) {
            this.colorScheme = colorScheme;
            // The count is taken once, and remove(0) drains the queue first-in first-out; each
            // listener runs on the loading thread while the lock is held.
            int size = pendingCallbacks.size();
            for (int i = 0; i < size; i++) {
                ColorReadyListener readyListener = pendingCallbacks.remove(0);
                if (readyListener != null) {
                    readyListener.onReady(colorScheme);
                }
            }
        }

        L.i("ColorHelper onComplete use time=" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onError(String errorMessage) {
        // Only logs: colorScheme stays null, so queued and later whenReady callers keep waiting.
        L.e("ColorHelper onError : " + errorMessage);
    }

    void whenReady(ColorReadyListener callback) {
        if (callback == null) return;

        // The unlocked check is a fast path; the check is repeated under the lock so that a
        // callback is not queued after onLoaded has already drained the list.
        if (colorScheme == null) {
            synchronized (this) {
                if (colorScheme == null) {
                    pendingCallbacks.add(callback);
                } else {
                    callback.onReady(colorScheme);
                }
            }
        } else {
            callback.onReady(colorScheme);
        }
    }

    public String getFontPath() {
        return fontPath;
    }

    public Bitmap getCachedBitmap(char c, float size) {
        // Key is path, character, "_" and size; for example, path "/f.ttf", 'A' and 48.0 give
        // "/f.ttfA_48.0".
        return bitmapCache.get(fontPath + c + "_" + size);
    }

    public void cacheBitmap(char c, float size, Bitmap bitmap) {
        if (bitmap != null)
            bitmapCache.put(fontPath + c + "_" + size, bitmap);
    }
}
