/*
 * Provides a pull-to-refresh header: a frame-animation image with a small status label, inside a
 * 60dp square container. The PtrFrameLayout drives it through PtrUIHandler callbacks. Position
 * changes scale the container with the pull and pick the label text from the pull ratio. Refresh
 * begin sets isRefreshing, starts the animation and shows the refreshing text. Completion stops
 * the animation, and reset clears isRefreshing and restores the pull text.
 */
package me.myfont.fonts.common.widget.refreshHeader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.CommonUtils;

import j2w.team.common.widget.ptrLib.PtrFrameLayout;
import j2w.team.common.widget.ptrLib.PtrUIHandler;
import j2w.team.common.widget.ptrLib.indicator.PtrIndicator;
import j2w.team.common.widget.typefaceview.TypefaceTextView;

import me.myfont.fonts.R;

public class HumanRefreshHeader extends RelativeLayout implements PtrUIHandler{
    /**
     * Converted to pixels once, when the class is initialised.
     */
    private static final int HEADER_SIZE= CommonUtils.dipToPx(60.0f);
    private RelativeLayout headerContainer;
    private boolean isRefreshing;
    private AnimationDrawable animationDrawable;
    private ImageView imageView;
    private TypefaceTextView textView;

    public HumanRefreshHeader(Context context) {
        this(context,null);
    }

    public HumanRefreshHeader(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HumanRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        if(animationDrawable==null){
            // The cast requires the refresh_header resource to be an animation list; any other
            // drawable type throws ClassCastException here.
            animationDrawable=(AnimationDrawable)getResources().getDrawable(R.drawable.refresh_header);
        }
        addView(getHeaderView());
    }
    private View getHeaderView(){
        if(imageView==null){
            imageView=new ImageView(getContext());
            imageView.setImageDrawable(animationDrawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // MATCH_PARENT equals RelativeLayout.TRUE (-1), so this works as a plain boolean rule
            // for align-bottom and centre-horizontal.
            params.addRule(ALIGN_PARENT_BOTTOM,LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_HORIZONTAL,LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
        }
        if(textView==null){
            textView=new TypefaceTextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.color_accent));
            textView.setTextSize(8);
            textView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
            LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM,LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_HORIZONTAL, LayoutParams.MATCH_PARENT);
            // The bottom margin lifts the label slightly above the container's bottom edge, over
            // the lower part of the image.
            params.setMargins(CommonUtils.dipToPx(3.0f),0,0,CommonUtils.dipToPx(5.5f));
            textView.setLayoutParams(params);
        }
        // The container is created on every call, and initViews calls this once per instance.
        headerContainer =new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(HEADER_SIZE, HEADER_SIZE);
        headerContainer.setLayoutParams(params);

        headerContainer.addView(imageView);
        headerContainer.addView(textView);

        return headerContainer;
    }
    public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout){
        // Keeps the header offset at 80dp while loading; the owner must call this with its frame,
        // because the header never does it itself.
        ptrFrameLayout.setOffsetToKeepHeaderWhileLoading((int) CommonUtils.dipToPx(getResources(),80.0f));
    }
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        isRefreshing=false;
        // Stops only a running animation, so a reset without a prior refresh does nothing to the
        // drawable.
        if(animationDrawable!=null&&animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        if(textView!=null){
            textView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        }

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if(textView!=null){
            textView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        }

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isRefreshing=true;
        if(animationDrawable!=null){
            animationDrawable.start();
        }
        if(textView!=null){
            textView.setText(getResources().getString(R.string.refreshing));
        }

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if(animationDrawable!=null){
            animationDrawable.stop();
        }

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The scale follows the pull fraction capped at 1.05, e.g. 0.5 gives half size and 2.0
        // gives 1.05, so the header grows in from nothing.
        float pos=Math.min(1.05f,ptrIndicator.getCurrentPercent());
        ViewCompat.setScaleX(headerContainer,pos);
        ViewCompat.setScaleY(headerContainer,pos);

        // Runs on every move; textView is always set by the constructor, so it is not null-checked
        // here.
        if (isRefreshing) {
            textView.setText( getResources().getString(R.string.refreshing));
        } else {
            // Once the pull reaches the refresh ratio the label switches to release text; below
            // it, the label shows pull text again.
            if (ptrIndicator.getCurrentPercent() >= ptrIndicator.getRatioOfHeaderToHeightRefresh()) {
                textView.setText( getResources().getString(R.string.cube_ptr_release_to_refresh));
            } else {
                textView.setText( getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
            }
        }
    }

}
