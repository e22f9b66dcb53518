/*
 * Adapts a LoadingRenderer to the Drawable and Animatable interfaces. The renderer's redraw
 * requests come back through an inner Callback as invalidateSelf, bounds are copied into the
 * renderer, and drawing, alpha, color filter and start/stop are delegated to it.
 */
package me.myfont.fonts.common.widget.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable implements Animatable {
    private final LoadingRenderer renderer;

    /**
     * Callback handed to the renderer. Its Drawable argument is ignored, and each request is
     * applied to this drawable, so its host view is notified.
     */
    private final Drawable.Callback callback = new Drawable.Callback() {
        @Override public void invalidateDrawable(Drawable d) {
            invalidateSelf();
        }

        @Override public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public ProgressDrawable(LoadingRenderer renderer) {
        this.renderer = renderer;
        renderer.setCallback(callback);
    }

    @Override protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        renderer.setBounds(bounds);
    }

    @Override public void draw(Canvas canvas) {
        // Nothing is drawn until the host has given non-empty bounds.
        if (!getBounds().isEmpty()) {
            renderer.drawFrame(canvas);
        }
    }

    @Override public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter cf) {
        renderer.setColorFilter(cf);
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public void start() {
        renderer.start();
    }

    @Override public void stop() {
        renderer.stop();
    }

    @Override public boolean isRunning() {
        return renderer.isRunning();
    }

    @Override public int getIntrinsicHeight() {
        // Intrinsic size comes from the renderer's pixel size, truncated, which lets an ImageView
        // measure a wrap_content layout.
        return (int) renderer.height;
    }

    @Override public int getIntrinsicWidth() {
        return (int) renderer.width;
    }
}
