/*
 * Hands out one display lookup per Context, choosing an implementation by API level on the first
 * request, and answers three queries: a display by id, all displays, and the displays in a
 * category. On API 17 and up the queries go straight to DisplayManager; below that only
 * WindowManager's default display is known. getInstance is the only way to get an object, and its
 * cache is shared across threads under a lock on the map.
 */
package app.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.WindowManager;

import java.util.WeakHashMap;

/**
 * 屏幕显示，根据不同API版本返回不同实现
 *
 */
public abstract class DisplayProvider {
    /**
     * 呈现类别
     */
    public static final String presentationCategory = "android.hardware.display.category.PRESENTATION";

    /**
     * Weak keys let a cached provider be dropped once its Context is no longer strongly reachable
     * elsewhere.
     */
    private static final WeakHashMap<Context, DisplayProvider> instances = new WeakHashMap<>();

    /**
     * 获取实例
     * @param context context对象
     * @return 返回自身实例
     */
    @NonNull
    public static DisplayProvider getInstance(@NonNull Context context) {
        // WeakHashMap is not synchronized, so the lookup and the insert run under one lock; two
        // threads asking for the same Context then get the same object.
        synchronized (instances) {
            DisplayProvider displayProvider = instances.get(context);
            if (displayProvider == null) {
                // The choice is made once per Context; the SDK level does not change at run time,
                // so the cached type stays right.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    displayProvider = new ManagerDisplayProvider(context);
                } else {
                    displayProvider = new WindowDisplayProvider(context);
                }
                instances.put(context, displayProvider);
            }

            return displayProvider;
        }
    }

    /**
     * Package-private, so outside code cannot subclass; objects come only from getInstance.
     */
    DisplayProvider() {
    }

    /**
     * 根据给定的displayID返回Display
     * @param displayId 显示ID
     * @return 返回Display
     */
    @Nullable
    public abstract Display getDisplay(int displayId);

    /**
     * 显示所有可用的显示对象
     * @return 返回Display[]
     */
    @NonNull
    public abstract Display[] getDisplays();

    /**
     * 根据类别显示可用的显示器
     * @param category 显示类别
     * @return 返回Display[]
     */
    @NonNull
    public abstract Display[] getDisplays(String category);

    private static class WindowDisplayProvider extends DisplayProvider {
        //窗口管理器
        private final WindowManager windowManager;

        WindowDisplayProvider(Context context) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public Display getDisplay(int displayId) {
            // Only the default display is reachable here, so any other id yields null.
            Display display = windowManager.getDefaultDisplay();
            if (display.getDisplayId() != displayId) {
                display = null;
            }

            return display;
        }

        @Override
        public Display[] getDisplays() {
            return new Display[]{windowManager.getDefaultDisplay()};
        }

        @Override
        public Display[] getDisplays(String category) {
            // A null category means no filter and gives the single default display; any named
            // category, presentationCategory included, gives an empty array, so a search for
            // presentation screens finds none on this path.
            Display[] displays = category == null ? getDisplays() : new Display[0];
            return displays;
        }
    }

    //Android 4.2 加入的新特性
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static class ManagerDisplayProvider extends DisplayProvider {
        //显示管理 DisplayManager类可以通过其Context.getSystemService()来获取实例
        private final DisplayManager displayManager;
        ManagerDisplayProvider(Context context) {
            displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        }

        @Override
        public Display getDisplay(int displayId) {
            //获取指定Display对象id
            return displayManager.getDisplay(displayId);
        }

        @Override
        public Display[] getDisplays() {
            //返回所有可用的 Display 实例
            return displayManager.getDisplays();
        }

        /**
         * Passing null returns every display, like getDisplays(); passing presentationCategory,
         * which matches the platform's presentation category string, selects displays suited to a
         * second screen.
         */
        @Override
        public Display[] getDisplays(String category) {
            //DISPLAY_CATEGORY_PRESENTATION 适用于第二屏显示
            return displayManager.getDisplays(category);
        }
    }
}
