/*
 * Shows a full-screen white splash with the app name and version, then closes itself after a timed
 * animation and notifies a SplashListener. build inflates the views and records whether the device
 * runs API 21 or later. onActivityCreated then starts the drawing animation on such devices, or
 * hides the animation and mask views otherwise, and in both cases calls startLogoAnimation. That
 * animator slides the mask down on supported devices and, on its final frame, dismisses the dialog
 * and calls the listener once.
 */
package me.myfont.fonts.common.dialog;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.common.AppPackageUtil;
import app.common.CommonUtils;

import j2w.team.common.log.L;
import j2w.team.modules.dialog.J2WDialogFragment;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.SplashAnimationView;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class SuperSplashDialog extends J2WDialogFragment {
    /**
     * Called at most once per animation run, guarded by animationDone.
     */
    SplashListener listener;
    private SplashAnimationView animationView;
    private ImageView maskView;
    /**
     * Set only on API 21 and later, and read only for the duration log.
     */
    private long startTime;
    private boolean supportsAnimation;
    private boolean animationDone;
    private ValueAnimator valueAnimator;

    public SuperSplashDialog() {

    }

    @Override
    public int getJ2WStyle() {
        return R.style.splash_dialog_style;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected Builder build(Builder builder) {
        // Read later by onActivityCreated and by every animation frame, so build has to run before
        // either of them.
        supportsAnimation = Build.VERSION.SDK_INT >= 21;
        View mainView = builder.getLayoutInflater().inflate(R.layout.dialog_spalsh, null);
        maskView = (ImageView) mainView.findViewById(R.id.iv_mask);
        animationView = (SplashAnimationView) mainView.findViewById(R.id.sav_animation);
        ColorTextView nameView = (ColorTextView) mainView.findViewById(R.id.tv_name);
        nameView.setText(getString(R.string.app_name) + getString(R.string.splash_tips, AppPackageUtil.getVersionName()));
        builder.setView(mainView);
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (supportsAnimation) {
            startTime = System.currentTimeMillis();
            if (animationView != null) {
                animationView.startAnimation();
            }
        } else {
            animationView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        startLogoAnimation();
    }

    public static SuperSplashDialog newInstance() {
        return new SuperSplashDialog();
    }

    private void startLogoAnimation() {
        final int endValue = CommonUtils.dipToPx(324f);
        // Animates from 1 to endValue, the pixel count CommonUtils.dipToPx returns for 324 dp,
        // over 3000 ms.
        valueAnimator = ValueAnimator.ofFloat(1, endValue).setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float finalValue = (Float) animation.getAnimatedValue();
                if (supportsAnimation) {
                    ViewCompat.setTranslationY(maskView, finalValue);
                }
                // The last frame delivers the exact end value, so comparing the float with the int
                // endValue detects completion; animationDone keeps the dismiss and the callback
                // from running twice.
                if (finalValue == endValue && !animationDone) {
                    animationDone = true;
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onSplashFinished();
                    }
                    L.i("logo动画执行完毕  duration:" + (System.currentTimeMillis() - startTime));
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further frames, so if the view is torn down before the end, the dismiss
        // and onSplashFinished in the update callback are not reached.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        super.onDestroyView();
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    public interface SplashListener {
        void onSplashFinished();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is intentionally not saved
    }
}
