/*
 * Draws eight coloured dots as a pull-to-refresh indicator, and the dots change state each time
 * they are drawn. While neither refreshing nor loading, a dot appears once the pull percent passes
 * that dot's threshold. It then grows to a peak and settles back to its base size. While
 * refreshing or loading, the dots orbit the centre of the bounds, and after finish() they also
 * fade, grow and drift outward. Each draw moves every dot one step, so invalidateSelf calls and a
 * repeating ValueAnimator keep frames coming. resetView returns the dots to their starting values
 * and stops the animator.
 */
package me.myfont.fonts.common.widget.refreshHeader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;

import app.common.CommonUtils;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;

import me.myfont.fonts.R;

public class CircleLoadingDrawable extends Drawable {
    private ValueAnimator animator;
    private Paint paint;
    private boolean refreshing;
    private float percent;
    private boolean finishing;
    private boolean loading;
    private ArrayList<Dot> dots;
    // One dot on the circle; pulses in while pulling and orbits while refreshing
    private class Dot{
        float centerX,centerY,baseRadius,maxRadius,radius,orbitRadius;
        /**
         * -1 marks the angle as not yet placed, and ensureInitialized fills it in on the first
         * draw that needs it.
         */
        double angle=-1;
        int alpha=255;
        boolean expanded;
        int index;
        int count;
        /**
         * A dot starts at 20% of its base radius and peaks at 1.3 times it during the pulse.
         */
        Dot(float baseRadius,int index,int count) {
            this.baseRadius = baseRadius;
            this.maxRadius=baseRadius*1.3f;
            this.radius=baseRadius*0.2f;
            this.index=index;
            this.count=count;
        }
        void drawPulse(Canvas canvas){
            // A dot's pull threshold rises with its index; with count 8, dot 0 shows at 0.075
            // (0.15*0.5) and dot 7 only at 1.125 (0.15*7.5), past a full pull.
            float start=1.2f/count*(index+0.5f);
            if (!(percent < start)) {
                ensureInitialized();
                paint.setColor(colorFor(index));
                if(!expanded){
                    // The dot grows 0.3px per draw, and invalidateSelf asks for the next frame so
                    // growth continues without the animator.
                    radius+=0.3f;
                    if(radius>maxRadius){
                        radius=maxRadius;
                        expanded=true;
                    }
                    invalidateSelf();
                }else{
                    // After the peak the dot shrinks 0.15px per frame, then clamps to baseRadius
                    // and stops requesting frames.
                    if(radius<=baseRadius||radius>maxRadius){
                        radius=baseRadius;
                    }else{
                        radius-=0.15f;
                        invalidateSelf();
                    }
                }
                canvas.drawCircle(centerX, centerY, radius, paint);

            }

        }
        void drawFade(Canvas canvas) {
            ensureInitialized();
            if(paint==null||canvas==null){
               return;
            }
            paint.setColor(colorFor(index));
            if (finishing) {
                // Alpha is divided by 1.08 per frame (255, 236, 218, ...) until it reaches 30 or
                // less; the orbit widens and the dot grows on those same frames.
                if (alpha > 30) {
                    alpha = (int) (alpha / 1.08);
                    orbitRadius+=0.05f;
                    if (radius < baseRadius) {
                        radius = baseRadius;
                    }
                    radius += 0.2f;
                }
                angle += 0.03f;

                paint.setAlpha(alpha);
            } else {
                // Before finish() the dots turn 0.1 rad per draw, so orbit speed follows the frame
                // rate set by the animator.
                angle += 0.1f;

                radius = baseRadius;
            }
            updatePosition();
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        private void updatePosition(){
            centerY=(float)(getBounds().centerY()+orbitRadius*Math.sin(angle));
            centerX=(float)(getBounds().centerX()+orbitRadius*Math.cos(angle));
        }
        private void ensureInitialized() {
            // Zero means the orbit is not computed yet; it is 80% of half the width less the dot
            // radius, e.g. width 120 and base 4 give (60-4)*0.8 = 44.8; with zero width it stays 0
            // and is retried.
            if (orbitRadius == 0) {
                orbitRadius = ((getBounds().width() >> 1) - baseRadius) * 8.0f / 10.0f;
            }
            if (angle == -1) {
                // Dots are spaced 2π/8 = π/4 apart starting at π/2, which is below the centre
                // because canvas y grows downward.
                angle = Math.PI / 2 + 2 * Math.PI / count * index;
            }

            if (orbitRadius > 0 && angle != -1) {
                updatePosition();
            }
        }
        /**
         * Sets the sentinel values that ensureInitialized and drawPulse treat as a fresh dot.
         */
        void reset(){
            angle=-1;
            radius=baseRadius*0.2f;
            expanded=false;
            orbitRadius=0;
            alpha=255;
        }
    }
    private int colorFor(int i){
        // Picks one of eight fixed ARGB colours by index mod 8, so indices 0 and 8 share the
        // default.
        switch (i % 8) {
            case 1:
                return 0xffa0cb51;
            case 2:
                return 0xffe06565;
            case 3:
                return 0xff7f5fcf;
            case 4:
                return 0xff65beb4;
            case 5:
                return 0xff74a5ce;
            case 6:
                return 0xffb166d0;
            case 7:
                return 0xfff17a4e;
            default:
                return 0xffe4b94a;
        }
    }
    public CircleLoadingDrawable() {
        paint=new Paint();
        paint.setColor(J2WHelper.getInstance().getResources().getColor(R.color.color_accent));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        dots=new ArrayList<>();
        // Eight dots, each with a base radius of 2dp converted to pixels.
        int size= CommonUtils.dipToPx(2.0f);
        for(int i=0;i<8;i++){
            dots.add(new Dot(size,i,8));
        }
    }
    private void startAnimator(){
        if(animator==null){
            // The animated value is never read; the animator only serves as a frame tick that
            // invalidates until cancelAnimator runs.
            animator=ValueAnimator.ofFloat(30000);
            animator.setDuration(30000);
            animator.setRepeatCount(Integer.MAX_VALUE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidateSelf();
                }
            });
            animator.start();
        }else if(!animator.isRunning()){
            animator.start();
        }

    }

    private void cancelAnimator(){
        if(animator!=null&&animator.isRunning()){
            animator.cancel();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas){
         // Refreshing and loading draw the same way, and both start the animator after the first
         // orbiting frame.
         if(refreshing){
            for(Dot dot:dots){
                if(dot!=null){
                    dot.drawFade(canvas);
                }
            }
             startAnimator();
        }else if(loading){
                    for(Dot dot:dots){
                        if(dot!=null){
                            dot.drawFade(canvas);
                        }
                    }
             startAnimator();
        }else{
            for(Dot dot:dots){
                if(dot!=null){
                    dot.drawPulse(canvas);
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // The dots never fill the bounds, so the drawable is reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }
    /**
     * Only sets the flag; the orbit begins at the next draw.
     */
    public void start(){
        loading=true;
    }
    /**
     * Only takes effect through drawFade, so the fade shows only while refreshing or loading is
     * still set.
     */
    public void finish(){
        finishing=true;
    }
    public void setRefreshing(boolean refreshing) {
        if(this.refreshing!=refreshing){
            this.refreshing= refreshing;
            invalidateSelf();
        }
    }



    public void reset(){
        resetView();
    }
    /**
     * Clears loading, finishing and percent, and restores the paint alpha lowered by drawFade; the
     * refreshing flag is left alone and is cleared only through setRefreshing.
     */
    public void resetView(){
        L.i("resetView......");
        loading=false;
        finishing=false;
        percent=0;
        paint.setAlpha(0xff);
        for(Dot dot:dots){
            if(dot!=null){
                dot.reset();
            }
        }
        cancelAnimator();
    }
    public void setPercent(float percent) {
        L.i("setPercent   percent:"+percent);
        // Redraws only when the value changes.
        if(this.percent!=percent){
            this.percent= percent;
            invalidateSelf();
        }
    }
}
