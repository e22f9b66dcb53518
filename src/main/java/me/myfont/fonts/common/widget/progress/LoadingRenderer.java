/*
 * Base for animated loading drawables. A repeating linear ValueAnimator runs from 0 to 1, and on
 * each tick it passes the fraction to updateAnimation and then asks the Drawable.Callback to
 * invalidate, so the host redraws through drawFrame. ProgressDrawable supplies the callback and
 * bounds and calls start and stop, and setCallback must run before the animator ticks.
 */
package me.myfont.fonts.common.widget.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import app.common.CommonUtils;

public abstract class LoadingRenderer {
    private static final float SIZE = 56.0f;
    private static final long DURATION = 1333;
    /**
     * Intrinsic size in pixels, 56 dp square by default; subclasses may replace it.
     */
    protected float width;
    protected float height;
    protected final Rect bounds = new Rect();
    /**
     * Copied to the animator by start(), so a subclass that changes it in its constructor gets its
     * own duration even though initAnimator used the default.
     */
    protected long duration;
    private Drawable.Callback callback;
    private ValueAnimator animator;
    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
            updateAnimation((Float) animation.getAnimatedValue());
            invalidateCallback();
        }
    };

    public LoadingRenderer(Context context) {
        initSize(context);
        initAnimator();
    }

    protected abstract void prepareAnimation();

    protected abstract void updateAnimation(float percent);

    @Deprecated
    protected void drawInBounds(Canvas canvas, Rect bounds) {
    }

    /**
     * Subclasses override either this or the deprecated drawInBounds, which receives the bounds
     * last set by setBounds.
     */
    protected void drawFrame(Canvas canvas) {
        drawInBounds(canvas, bounds);
    }

    protected abstract void setAlpha(int alpha);

    protected abstract void setColorFilter(ColorFilter cf);

    protected void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    void start() {
        prepareAnimation();
        // Reattaches the listener that stop() removed.
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.start();
    }

    void stop() {
        // Detaches the update listener so the subclass and callback get no more ticks, then ends
        // the animator at once with zero duration and no repeats.
        animator.removeUpdateListener(updateListener);
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }

    boolean isRunning() {
        return animator.isRunning();
    }

    void setCallback(Drawable.Callback cb) {
        callback = cb;
    }

    void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    private void initSize(Context context) {
        width = CommonUtils.dipToPx(context.getResources(), SIZE);
        height = CommonUtils.dipToPx(context.getResources(), SIZE);
        duration = DURATION;
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
    }

    private void invalidateCallback() {
        // Passes null as the drawable; ProgressDrawable's callback ignores the argument and
        // invalidates itself.
        callback.invalidateDrawable(null);
    }
}
