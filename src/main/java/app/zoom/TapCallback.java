package app.zoom;

import android.view.View;

/**
 * A callback to listen for when the user taps the zoom target view.
 */
public interface TapCallback {

    /**
     * This is triggered when the user taps on the zoom target view.
     *
     * @param sender The zoom target view.
     */
    void onTap(View sender);
}
