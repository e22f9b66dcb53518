package app.zoom;

import android.app.Activity;
import android.view.View;

/**
 * Attaches pinch-to-zoom (and a tap callback) to a view.
 */
public class ZoomAttacher {

    public static class Builder {

        private final Activity activity;
        private View target;
        private TapCallback tapCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setTapCallback(TapCallback tapCallback) {
            this.tapCallback = tapCallback;
            return this;
        }

        /** Starts handling the target's touches. */
        public void build() {
            target.setOnTouchListener(new ImageZoomHandler(activity, target, new ZoomConfig(), null, null, tapCallback));
        }
    }
}
