package app.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen for the soft keyboard: while it is up, the root view is padded by the
 * keyboard's height so its content stays above it, and the callback hears each change.
 */
public class KeyboardAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean isShow);
    }

    private final Activity activity;
    private final View root;
    private final int basePaddingBottom;
    private KeyboardListener callback;
    private boolean shown;

    public KeyboardAdjuster(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
        this.basePaddingBottom = root.getPaddingBottom();
    }

    public void setCallback(KeyboardListener callback) {
        this.callback = callback;
    }

    public void enable() {
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void disable() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int hidden = decor.getRootView().getHeight() - visible.bottom;
        // Less than a quarter of the screen is a navigation bar, not a keyboard.
        boolean nowShown = hidden > decor.getRootView().getHeight() / 4;
        int padding = basePaddingBottom + (nowShown ? hidden : 0);
        if (root.getPaddingBottom() != padding) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), padding);
        }
        if (nowShown != shown) {
            shown = nowShown;
            if (callback != null) {
                callback.onKeyboardVisibilityChanged(nowShown);
            }
        }
    }
}
