package app.zoom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * Internal class used to handle touch events, perform an image zoom, and manage the state of an animated image.
 */
class ImageZoomHandler implements
        ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    /**
     * State machine: the first pointer down moves IDLE to PENDING, and a second pointer down moves
     * PENDING to ZOOMING and starts the zoom. An up or cancel while PENDING drops back to IDLE.
     */
    private static final int     STATE_IDLE     = 0;
    private static final int     STATE_PENDING  = 1;
    private static final int     STATE_ZOOMING  = 2;
    private static final float   MIN_SCALE      = 1.0f;
    private static final float   MAX_SCALE      = 5.0f;
    /**
     * While true, onTouch ignores every event. An animated endZoom sets it, and only endZoomAction
     * clears it.
     */
    private              boolean animating      = false;
    private              float   scale          = 1.0f;
    private              int     state          = STATE_IDLE;
    private              View    background; // semi-transparent background. Opacity is controlled by the current scale level
    private              View    targetView;
    private              ImageView overlayImage; // animated image
    private GestureDetector     gestureDetector; // dectects single taps
    private ScaleGestureDetector scaleDetector; // dectects scale changes
    private               ZoomConfig config; // contains configuration
    private               Activity   activity; // host activity
    private ZoomCallback zoomCallback;
    private final TapCallback tapCallback;
    private PointF             startPoint = new PointF();
    private Point              origin     = new Point();
    private Interpolator       interpolator;
    private SingleTapDetector  tapListener = new SingleTapDetector() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (tapCallback != null) {
                tapCallback.onTap(targetView);
            }
            return true;
        }
    };
    private PointF  offset         = new PointF();
    /**
     * Runs either at once or at the end of the return animation. background is detached but kept,
     * so the next beginZoom reuses the same view.
     */
    private Runnable endZoomAction = new Runnable() {
        @Override
        public void run() {
            // restore the target view and remove all overlays
            removeOverlay(background);
            removeOverlay(overlayImage);
            targetView.setVisibility(View.VISIBLE);
            overlayImage = null;
            offset = new PointF();
            startPoint = new PointF();
            animating = false;
            state = STATE_IDLE;

            if (zoomCallback != null) {
                zoomCallback.onZoomEnd(targetView);
            }

            if (config.getFullscreen())
            {
                showSystemUi();
            }
        }
    };

    /**
     * A null interpolator falls back to AccelerateDecelerateInterpolator. Both callbacks may be
     * null.
     */
    ImageZoomHandler(Activity activity,
                     View targetView,
                     ZoomConfig config,
                     Interpolator interpolator,
                     ZoomCallback config_callback,
                     TapCallback tapCallback) {
        this.activity = activity;
        this.targetView = targetView;
        this.config = config;
        this.interpolator = interpolator != null ? interpolator : new AccelerateDecelerateInterpolator();
        this.scaleDetector = new ScaleGestureDetector(activity, this);
        this.gestureDetector = new GestureDetector(activity, tapListener);
        this.zoomCallback = config_callback;
        this.tapCallback = tapCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Limit interaction to at most two pointers. While animating,
        // just eat the event. This limits multi-touch
        // and gives better control over the UX.
        if (!animating && event.getPointerCount() <= 2) {
            // Events with three or more pointers, or that arrive during animation, skip all of
            // this but are still consumed. Both detectors see each event before the state switch,
            // so on the second pointer down they run while overlayImage is still null.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            // The mask drops the pointer index, so POINTER_DOWN and POINTER_UP match whichever
            // finger changed.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    switch (state) {
                        case STATE_IDLE:
                            state = STATE_PENDING;
                            break;
                        case STATE_PENDING:
                            state = STATE_ZOOMING;

                            // Transform the target image into an animated image and hide the target image.
                            // We need to do this now so that we know which target view was selected from onScaleBegin().
                            PointUtils.set(startPoint, event);
                            beginZoom(targetView);
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                // Lifting either finger ends the zoom, not only the last one.
                case MotionEvent.ACTION_POINTER_UP:
                    switch (state) {
                        case STATE_PENDING:
                            state = STATE_IDLE;
                            break;
                        case STATE_ZOOMING:
                            endZoom();
                            break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (state) {
                        case STATE_ZOOMING:
                            // Overlay position = origin + (current point - startPoint). For
                            // example, origin (100, 200), startPoint (300, 400) and an event at
                            // (320, 390) give (120, 190).
                            PointUtils.set(offset, event);
                            offset.x -= startPoint.x;
                            offset.y -= startPoint.y;
                            offset.x += origin.x;
                            offset.y += origin.y;
                            float zoomX = offset.x;
                            float zoomY = offset.y;
                            // overlayImage is non-null here, because entering ZOOMING ran
                            // beginZoom.
                            overlayImage.setX(zoomX);
                            overlayImage.setY(zoomY);
                            break;
                    }
                    break;
            }
        }
        return true;
    }

    private void endZoom() {
        // The state stays ZOOMING until endZoomAction runs. Meanwhile animating blocks touches, so
        // a new gesture cannot start on top of the return animation.
        if (config.getAnimate()) {
            animating = true;
            overlayImage
                    .animate()
                    .x(origin.x)
                    .y(origin.y)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(interpolator)
                    .withEndAction(endZoomAction)
                    .start();
        } else {
            endZoomAction.run();
        }
    }

    private void beginZoom(View targetView) {
        //Our animated overlay
        overlayImage = new ImageView(activity);
        overlayImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlayImage.setImageBitmap(ViewUtils.toBitmap(targetView));

        // Aquire the location of the target view and set the intial state of the overlayImage.
        origin = ViewUtils.getLocation(targetView);
        overlayImage.setX(origin.x);
        overlayImage.setY(origin.y);

        if (background == null) {
            background = new View(activity);
        }
        // Clears the tint left from the previous zoom, so the background stays transparent until
        // the first onScale.
        background.setBackgroundResource(0);

        // The background is added first so the overlay image draws above it.
        addOverlay(background);
        addOverlay(overlayImage);

        //Hide/show views
        this.targetView.getParent().requestDisallowInterceptTouchEvent(true);
        // The parent has just been told to stop intercepting touches, so a scrolling container
        // cannot take the gesture mid-zoom. INVISIBLE rather than GONE keeps the target's layout
        // space, so surrounding views do not shift.
        this.targetView.setVisibility(View.INVISIBLE);
        if (config.getFullscreen()) {
            hideSystemUi();
        }

        if (zoomCallback != null) {
            zoomCallback.onZoomStart(this.targetView);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Anything but null means we are good to size. Don't scale if we aren't animating,
        // (i.e. were not in the middle of zooming in or out).
        if (overlayImage == null) {
            return false;
        } else {
            // Factors accumulate and are clamped to [1, 5]. For example, scale 4 times factor 1.5
            // gives 6, which is stored as 5; pinching below 1 stays at 1.
            scale *= detector.getScaleFactor();
            scale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
            overlayImage.setScaleX(scale);
            overlayImage.setScaleY(scale);
            updateBackground(scale);
            return true;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Begin only if we are already animating (i.e. we are already zooming in or out).
        // We don't want to zoom if the user is just touching the screen at 2 points.
        return overlayImage != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The next scale gesture starts again from 1, even if the overlay is still drawn larger.
        scale = 1f;
    }

    /**
     * Adds an overlay to the parent view of the activity.
     */
    private void addOverlay(View overlay) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.addView(overlay);
    }

    /**
     * Removes an overlay from the parent view of the activity.
     */
    private void removeOverlay(View overlay) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        parent.removeView(overlay);
    }

    /**
     * Updates the opacity of the background based on the current zoom level.
     */
    private void updateBackground(float scale) {
        // minFactor and maxFactor match MIN_SCALE and MAX_SCALE. Alpha = min(0.75, (scale - 1) / 4
        // * 2) * 255, so scale 1 gives 0, scale 2 gives 127, and from 2.5 up it stays at 191.
        float maxAlpha = 0.75f;
        float minFactor = 1.0f;
        float maxFactor = 5.0f;
        float alphaFactor = 2f;

        int alpha = (int) ((Math.min(maxAlpha, (((scale - minFactor) / (maxFactor - minFactor)) * alphaFactor)) * 255));
        int color = Color.argb(alpha, 0, 0, 0);
        background.setBackgroundColor(color);
    }

    /**
     * Sets systemUiVisibility to fullscreen
     */
    private void hideSystemUi()
    {
        View view = activity.getWindow().getDecorView();
        // Hides the status and navigation bars. LAYOUT_STABLE keeps content insets from changing
        // as the bars go.
        int newVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        view.setSystemUiVisibility(newVisibility);
    }

    /**
     * Sets systemUiVisibility to no mode
     */
    private void showSystemUi()
    {
        View view = activity.getWindow().getDecorView();
        // Replaces the whole flag set, so any flags the app set before the zoom are cleared too.
        int newVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        view.setSystemUiVisibility(newVisibility);
    }
}
