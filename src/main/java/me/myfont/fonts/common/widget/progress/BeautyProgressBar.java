/*
 * ImageView that shows a ProgressDrawable and runs it while attached. setLoadingRenderer wraps a
 * renderer, installs it and starts it at once, and detaching stops it after a one-second delay.
 */
package me.myfont.fonts.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BeautyProgressBar extends ImageView {
    private ProgressDrawable loadingDrawable;

    public BeautyProgressBar(Context context) {
        super(context);
    }

    public BeautyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflation constructor installs the default ball renderer. The plain
        // constructor leaves nothing to animate until setLoadingRenderer is called.
        setLoadingRenderer(new BallPulseRenderer.Builder(getContext()).build());
    }

    public void setLoadingRenderer(LoadingRenderer loadingRenderer) {
        loadingDrawable = new ProgressDrawable(loadingRenderer);
        setImageDrawable(loadingDrawable);
        startAnimation();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    private void startAnimation() {
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private void stopAnimation() {
        postDelayed(new Runnable() {
            @Override public void run() {
                if (loadingDrawable != null) {
                    loadingDrawable.stop();
                }
            }
        }, 1000);
    }
}
