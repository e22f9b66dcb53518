package app.zoom;

import android.view.View;

/**
 * A callback that can be used to respond to lifecycle events during a ImageZoomHandler zoom.
 */
public interface ZoomCallback {

    /**
     * This is called when an animated image is entirely transitioned to
     * its final state.
     *
     * @param sender The zoom target view.
     */
    void onZoomEnd(View sender);

    /**
     * This is called when an image begins zooming.
     *
     * @param sender The zoom target view.
     */
    void onZoomStart(View sender);
}
