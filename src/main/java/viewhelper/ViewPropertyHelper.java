/*
 * Static wrappers that set x scale, y scale and horizontal translation on a view, passing the
 * value straight to the view's own setter.
 */
package viewhelper;

import android.view.View;

/**
 * Scale and shift setters used while dragging.
 */
public class ViewPropertyHelper {

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }
}
