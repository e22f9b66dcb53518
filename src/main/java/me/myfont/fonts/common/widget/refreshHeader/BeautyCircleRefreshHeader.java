/*
 * Feeds the pull-to-refresh callbacks into one CircleLoadingDrawable shown in a centred 60dp
 * square ImageView. Pulling sets its percent, begin switches it to refreshing, complete calls
 * finish, and prepare and reset return it to its starting state.
 */
package me.myfont.fonts.common.widget.refreshHeader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.CommonUtils;
import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.common.widget.ptrLib.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of coloured dots (CircleLoadingDrawable): they pulse in while pulling,
 * orbit while refreshing and fade out when the refresh completes.
 */
public class BeautyCircleRefreshHeader extends RelativeLayout implements PtrUIHandler {

    private static final int HEADER_SIZE = CommonUtils.dipToPx(60.0f);

    private final CircleLoadingDrawable drawable = new CircleLoadingDrawable();
    /**
     * True from onUIRefreshBegin until onUIReset; while it is set, finger movement no longer
     * drives the drawable.
     */
    private boolean isRefreshing;

    public BeautyCircleRefreshHeader(Context context) {
        this(context, null);
    }

    public BeautyCircleRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        addView(imageView, new LayoutParams(HEADER_SIZE, HEADER_SIZE));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        isRefreshing = false;
        drawable.setRefreshing(false);
        drawable.resetView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        drawable.resetView();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isRefreshing = true;
        drawable.setRefreshing(true);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        drawable.finish();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (!isRefreshing) {
            // The percent is capped at 1, so pulling past 100% holds the drawable at its end
            // state; e.g. 1.4 is passed as 1.
            drawable.setPercent(Math.min(1f, ptrIndicator.getCurrentPercent()));
        }
    }
}
