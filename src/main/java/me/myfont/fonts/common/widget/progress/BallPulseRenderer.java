/*
 * Draws a row of balls in which the accent ball swaps places with its right-hand neighbor along a
 * semicircle, after which the next ball becomes the accent, so the highlight walks along the row
 * and wraps from the last ball to the first. The base animator feeds a 0..1 fraction to
 * updateAnimation, which stores the active index and two offsets that drawFrame reads. Builder
 * starts from dp defaults, overlays any positive values, and then the layout is recomputed.
 */
package me.myfont.fonts.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.common.CommonUtils;

import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;

public class BallPulseRenderer extends LoadingRenderer {
    private static final long ANIMATION_DURATION = 1500;

    private static final int DEFAULT_COUNT = 3;

    private static final float DEFAULT_CIRCLE_RADIUS = 15.0f;
    private static final float DEFAULT_WIDTH = 165.0f;
    private static final float DEFAULT_HEIGHT = 75.0f;
    private static final float DEFAULT_STROKE = 1.5f;

    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private float radius, strokeWidth, offsetX, centerY;
    private float spacing;
    private float stepWidth;
    private int count, activeIndex;
    /**
     * Written by updateAnimation: the active ball is shifted by (+activeOffsetX, -activeOffsetY)
     * and its partner by the mirror image, which keeps both on one circle around their midpoint.
     */
    private float activeOffsetX, activeOffsetY;
    private final Paint grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BallPulseRenderer(Context context) {
        super(context);
        initDimensions();
        computeLayout();
        initColors();
    }

    private void initDimensions() {
        width = CommonUtils.dipToPx(DEFAULT_WIDTH);
        height = CommonUtils.dipToPx(DEFAULT_HEIGHT);
        radius = CommonUtils.dipToPx(DEFAULT_CIRCLE_RADIUS);
        strokeWidth = CommonUtils.dipToPx(DEFAULT_STROKE);
        duration = ANIMATION_DURATION;
        count = DEFAULT_COUNT;
        spacing = radius;
    }

    // Centers the row of balls horizontally and splits the animation into one step per ball
    private void computeLayout() {
        centerY = height / 2;
        // Left margin that centers the row: the width minus all diameters and the count-1 gaps,
        // halved. Width 165, radius 15, spacing 15 and count 3 give (165 - 90 - 30) / 2 = 22.5,
        // and ball i is centered at offsetX + radius*(2i+1) + i*spacing.
        offsetX = (width - 2 * radius * count - spacing * (count - 1)) / 2;
        stepWidth = 1.0f / count;
    }

    private void initColors() {
        grayPaint.setColor(J2WHelper.getInstance().getResources().getColor(R.color.color_gray));
        accentPaint.setColor(J2WHelper.getInstance().getResources().getColor(R.color.color_accent));
    }

    @Override protected void prepareAnimation() {
    }

    /**
     * Only the active ball is drawn at full radius in the accent color; the others are shrunk by
     * half the stroke width and drawn gray.
     */
    @Override protected void drawFrame(Canvas canvas) {
        int saveCount = canvas.save();
        for (int i = 0; i < count; i++) {
            if (i == activeIndex) {
                canvas.drawCircle(radius * (2 * i + 1) + offsetX + i * spacing + activeOffsetX, centerY - activeOffsetY,
                        radius, accentPaint);
            } else if (i == (activeIndex + 1) % count) {
                canvas.drawCircle(radius * (2 * i + 1) + offsetX + i * spacing - activeOffsetX, centerY + activeOffsetY,
                        radius - strokeWidth / 2, grayPaint);
            } else {
                canvas.drawCircle(radius * (2 * i + 1) + offsetX + i * spacing, centerY, radius - strokeWidth / 2,
                        grayPaint);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override protected void updateAnimation(float percent) {
        // With count 3, a percent of 0.5 selects step 1.
        activeIndex = (int) (percent / stepWidth);

        // Fraction through the current step, then eased: (0.5 - 0.333) / 0.333 = 0.5, which the
        // accelerate-decelerate curve maps to 0.5.
        float subPercent = (percent - activeIndex * stepWidth) / stepWidth;
        subPercent = INTERPOLATOR.getInterpolation(subPercent);

        // R is half the distance between the first and last centers, and r is half the distance
        // between neighboring centers. On the last step the travel arc spans the whole row, so r
        // takes the value of R.
        float R = ((2 * radius) * (count - 1) + (spacing * (count - 1))) / 2;
        float r = (2 * radius + spacing) / 2;
        if (activeIndex == count - 1) {
            r = R;
        }
        // A step moves the ball by 2r: right for a neighbor swap, and left across the row on the
        // last step. Radius 15 and spacing 15 give r = 22.5.
        activeOffsetX = activeIndex == count - 1 ? -subPercent * r * 2 : subPercent * r * 2;
        float translateX = activeOffsetX;
        // Offset measured from the arc's center, running from -r to r (from r to -r on the last
        // step), as the circle equation below needs.
        if (activeIndex == count - 1) {
            translateX += r;
        } else {
            translateX -= r;
        }
        // Height on the semicircle: 0 at both ends of the step and r halfway. Even steps except
        // the last lift the accent ball above the row while its partner dips; odd steps and the
        // last step do the reverse.
        activeOffsetY = (float) ((activeIndex % 2 == 0 && activeIndex != count - 1) ? Math.sqrt(Math.pow(r, 2)
                - Math.pow(translateX, 2)) : -Math.sqrt(Math.pow(r, 2) - Math.pow(translateX, 2)));
    }

    @Override protected void setAlpha(int alpha) {
        grayPaint.setAlpha(alpha);
        extraPaint.setAlpha(alpha);
        accentPaint.setAlpha(alpha);

    }

    @Override protected void setColorFilter(ColorFilter cf) {
        grayPaint.setColorFilter(cf);
        accentPaint.setColorFilter(cf);
        extraPaint.setColorFilter(cf);

    }

    private void applyBuilder(Builder builder) {
        // Only positive builder values override, so unset fields keep the dp defaults. Builder
        // sizes are taken as pixels without conversion.
        width = builder.width > 0 ? builder.width : width;
        height = builder.height > 0 ? builder.height : height;
        strokeWidth = builder.strokeWidth > 0 ? builder.strokeWidth : strokeWidth;
        radius = builder.radius > 0 ? builder.radius : radius;
        spacing = builder.spacing > 0 ? builder.spacing : spacing;
        count = builder.count > 0 ? builder.count : count;
        duration = builder.duration > 0 ? builder.duration : duration;
        computeLayout();
        initColors();
    }


    /**
     * Holds optional overrides; build() creates the renderer and applies them in one step.
     */
    public static class Builder {

        private int width;
        private int height;
        private int strokeWidth;
        private int radius;
        private int spacing;
        private int count;
        private int duration;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public BallPulseRenderer build() {
            BallPulseRenderer renderer = new BallPulseRenderer(context);
            renderer.applyBuilder(this);
            return renderer;

        }

    }
}
