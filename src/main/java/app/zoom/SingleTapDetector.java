package app.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that only cares about single taps.
 */
abstract class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {

    @Override
    public abstract boolean onSingleTapUp(MotionEvent event);
}
