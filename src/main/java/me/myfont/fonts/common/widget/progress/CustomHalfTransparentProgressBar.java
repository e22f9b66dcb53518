/*
 * Download-progress strip for one font: a full-size transparent mask view takes clicks, and a
 * stroked view is stretched from the left edge to a fraction of this view's width. Font status
 * callbacks and updateProgress turn each event into a state code for showState, which passes a
 * progress value to applyProgress. applyProgress drops events for fonts other than the one stored
 * as this view's tag, then resizes the strip through setViewProgress. The last applied progress is
 * kept, so repeats are skipped and pause and cancel can show it again.
 */
package me.myfont.fonts.common.widget.progress;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.executor.FontDownloadManager;

import font.callback.FontStatusCallback;

import me.myfont.fonts.R;

public class CustomHalfTransparentProgressBar extends RelativeLayout implements FontStatusCallback {
    private View maskView;
    private View progressView;
    /**
     * 上一次进度
     */
    private int progress;

    private final Object lock = new Object();

    private static final int strokeDrawableRes = R.drawable.shape_rect_half_transparent_gray_stroke;

    public CustomHalfTransparentProgressBar(final Context context) {
        super(context);
        initViews();
    }

    public CustomHalfTransparentProgressBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomHalfTransparentProgressBar(final Context context, final AttributeSet attrs,
                                            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        // The listener is bound to the full-size mask view and is called with this view as the
        // source. A null listener is ignored and leaves any earlier one in place.
        if (maskView != null && listener != null) {
            maskView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onClick(CustomHalfTransparentProgressBar.this);
                }
            });
        }
    }

    /**
     * ProgressBar 初始化
     */
    private void initViews() {
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskView = new View(getContext());
        maskView.setBackgroundColor(getResources().getColor(R.color.transparent));
        maskView.setLayoutParams(params);

        // Starts zero-wide; only setViewProgress gives it a visible width.
        LayoutParams passParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        progressView = new View(getContext());
        progressView.setBackgroundResource(strokeDrawableRes);
        progressView.setLayoutParams(passParams);

        addView(maskView);
        addView(progressView);
    }

    public void updateProgress(String typeFaceId, int downState, int progress) {
        if (!TextUtils.isEmpty(typeFaceId) && typeFaceId.equals(getTag())) {
            // A font that FontDownloadManager reports as waiting shows an empty strip, whatever
            // state was passed.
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
        // A stored 100 from a finished download is reset, so a pause shows an empty strip rather
        // than a full one; any other value is shown as it was.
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
        // Codes 0, 1 and 2 empty the strip, and 3, 4 and 5 show the given progress; any other code
        // changes nothing.
        switch (downState) {
            case 0:
            case 2:
                applyProgress(fontId, 0, getResources().getString(R.string.click_to_use), R.color.color_white);
                break;
            case 1:
                applyProgress(fontId, 0, getResources().getString(R.string.download), R.color.color_white);
                break;
            case 3:
                applyProgress(fontId, progress, getResources().getString(R.string.typeface_using), R.color.color_white);
                break;
            case 4:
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
     * 设置进度
     *
     * @param fontId   字体Id， 判断是否是这个view的字体
     * @param progress 进度
     */
    private void applyProgress(String fontId, int progress, String str, int colorId) {
        // Events with an empty font id, or an id that differs from this view's tag, are dropped.
        if (!TextUtils.isEmpty(fontId) && fontId.equals(getTag())) {
            // Zero is always applied, so the strip can be emptied even when the stored value is
            // already 0. Other values are skipped when unchanged.
            if (progress == 0 || this.progress != progress) {
                this.progress = progress;
                setViewProgress(progress);
            }
        }
    }

    /**
     * 设置进度
     */
    private void setViewProgress(int progress) {
        synchronized (lock) {
            if (progressView != null) {
                // Width is the progress share of the current width: 45 on a 200-pixel view gives
                // 90. Before the first layout getWidth() is 0, so nothing shows.
                int w = (int) ((progress / 100f) * getWidth());
                // Positions the child directly, bypassing its zero-width layout params; a later
                // layout pass of this view sizes it by those params again.
                progressView.layout(0, 0, w, getHeight());
            }
        }
    }
}
