/*
 * Download button for one font, built from three layers: a stroked border, an accent fill
 * stretched to a fraction of the width, and a centered label on top that takes clicks. Font status
 * callbacks and updateProgress turn each event into a state code. showState picks a fill level,
 * label text and text color, and applyProgress applies them only when the font id matches this
 * view's tag. The last applied progress is kept, so unchanged fills are skipped and pause and
 * cancel can show it again.
 */
package me.myfont.fonts.common.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import j2w.team.common.log.L;

import app.executor.FontDownloadManager;

import font.callback.FontStatusCallback;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

public class CustomProgressBar extends RelativeLayout implements FontStatusCallback {
    private ColorTextView label;
    private View progressView;
    /**
     * Label size in TextView's default unit, sp; it is applied in initViews and replaced through
     * setTextSize.
     */
    private float textSize = 12;
    /**
     * 上一次进度
     */
    private int progress;

    private final Object lock = new Object();

    private static final int accentDrawableRes = R.drawable.shape_rect_accent_2radius;

    public CustomProgressBar(final Context context) {
        super(context);
        initViews();
    }

    public CustomProgressBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomProgressBar(final Context context, final AttributeSet attrs,
                             final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * ProgressBar 初始化
     */
    public void initViews() {
        setGravity(Gravity.CENTER);
        // This view copies its parent's drawable state, and the label copies this view's, so
        // pressing the parent also switches the label's selector background.
        setDuplicateParentStateEnabled(true);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View borderView = new View(getContext());
        borderView.setBackgroundResource(R.drawable.shape_rect_transparent_accent_stroke);
        borderView.setLayoutParams(params);
        progressView = new View(getContext());
        progressView.setBackgroundResource(accentDrawableRes);
        // Shares the MATCH_PARENT params, so a normal layout pass fills the whole view;
        // setViewProgress narrows the fill by laying it out directly.
        progressView.setLayoutParams(params);
        label = new ColorTextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setText("下载");
        label.setTextSize(textSize);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(params);
        label.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_transparent_halftransparent));
        label.setDuplicateParentStateEnabled(true);
        addView(borderView);
        addView(progressView);
        // Added last, so the label draws above the fill and receives the clicks.
        addView(label);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The listener goes on the label, which covers the whole view, and receives this view as
        // the source. A null listener is ignored and leaves an earlier one attached.
        if (label != null && listener != null) {
            label.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onClick(CustomProgressBar.this);
                }
            });
        }
    }

    public void setTextSize(float size) {
        textSize = size;
        if (label != null) {
            label.setTextSize(size);
        }
    }

    public void updateProgress(String typeFaceId, int downState, int progress) {
        if (!TextUtils.isEmpty(typeFaceId) && typeFaceId.equals(getTag())) {
            // A waiting font shows the waiting text with an empty fill, regardless of the passed
            // state.
            if (FontDownloadManager.getInstance().isWaiting(typeFaceId)) {
                applyProgress(typeFaceId, 0, getResources().getString(R.string.waiting), R.color.color_accent_black);
            } else {
                showState(typeFaceId, downState, progress);
            }
        }
    }

    @Override public void onComplete(String fontId) {
        showState(fontId, 0, 100);
    }

    @Override public void onPause2(String fontId) {
        // A stored 100 is reset, so a pause after completion shows 0% rather than 100%.
        progress = progress == 100 ? 0 : progress;
        showState(fontId, 4, progress);
    }

    @Override public void onCancel(String fontId) {
        showState(fontId, 5, progress);
    }

    @Override
    public void onProgress(String fontId, int progress) {
        showState(fontId, 4, progress);
    }

    @Override
    public void onError(String fontId, String msg) {
        showState(fontId, 2, 100);
    }

    @Override
    public void onDelete(String fontId) {
        showState(fontId, 1, 100);
    }

    /**
     * 根据此字体的状态显示UI
     */
    private void showState(String fontId, int downState, int progress) {
        // Codes 0, 1 and 2 fill the bar completely with a white action label. Code 3 shows the
        // progress with the typeface_using label, 4 shows it as a percentage, and 5 shows it with
        // the goon label; any other code changes nothing.
        switch (downState) {
            case 0:
            case 2:
                applyProgress(fontId, 100, getResources().getString(R.string.click_to_use), R.color.color_white);
                break;
            case 1:
                applyProgress(fontId, 100, getResources().getString(R.string.download), R.color.color_white);
                break;
            case 3:
                applyProgress(fontId, progress, getResources().getString(R.string.typeface_using), R.color.color_white);
                break;
            case 4:
                // Builds text such as "45%" from the integer progress.
                applyProgress(fontId, progress, String.valueOf(progress + "%"), R.color.color_accent_black);
                break;
            case 5:
                applyProgress(fontId, progress, getResources().getString(R.string.goon), R.color.color_accent_black);
                break;
            default:
                break;
        }
    }

    /**
     * 设置进度，文字消息
     *
     * @param fontId   字体Id， 判断是否是这个view的字体
     * @param progress 进度
     * @param str      文字消息
     */
    private void applyProgress(String fontId, int progress, String str, int colorId) {
        if (!TextUtils.isEmpty(fontId) && fontId.equals(getTag())) {
            // Zero is always applied, so the fill can be cleared even when the stored value is 0,
            // and other values are skipped when unchanged. The text and color below are still set
            // on every matching call.
            if (progress == 0 || this.progress != progress) {
                this.progress = progress;
                setViewProgress(progress);
            }
            if (label != null) {
                label.setText(str);
                label.setTextColor(getResources().getColor(colorId));
            }
        }
    }

    /**
     * 设置进度
     */
    private void setViewProgress(int progress) {
        synchronized (lock) {
            if (progressView != null) {
                L.i("setViewProgress   progress="+progress);
                // Fill width is the progress share of the current width: 45 on a 200-pixel view
                // gives 90. Before the first layout the width is 0.
                int w = (int) ((progress / 100f) * getWidth());
                // Positions the fill directly, overriding its MATCH_PARENT params until the next
                // layout pass of this view.
                progressView.layout(0, 0, w, getHeight());
                progressView.invalidate();
            }
        }
    }
}
