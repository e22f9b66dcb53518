/*
 * Static wrappers that set a view's horizontal and vertical scale, one property each.
 */
package anim;

import android.view.View;

/**
 * Setters for property animations.
 */
public class ViewAnimUtils {

    public static void setScaleXValue(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleYValue(View view, float value) {
        view.setScaleY(value);
    }
}
