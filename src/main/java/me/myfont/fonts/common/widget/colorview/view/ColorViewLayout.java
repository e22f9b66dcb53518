/*
 * Shows text either as child ImageViews that ColorHelper renders, when a readable colour typeface
 * file is present, or else as a single TypefaceTextView child fed from the same TextStyle. Setters
 * store values in textStyle and call refresh, which checks for the font file each time and picks
 * one of the two paths. Children are removed on detach and rebuilt on attach if none remain, and
 * the timing logs measure from construction.
 */
package me.myfont.fonts.common.widget.colorview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import app.colorfont.ColorHelper;
import app.colorfont2.TextStyle;
import app.common.AppTypefaceManager;

import j2w.team.common.log.L;
import j2w.team.common.widget.typefaceview.TypefaceTextView;

import java.io.File;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.flowlayout.FlowLayout;

/**
 * A ColorViewLayout used to replace the origin TextView.
 */
public class ColorViewLayout extends FlowLayout implements ColorImageListener {

    /**
     * Construction time, used only for the elapsed-time logs in the callbacks.
     */
    private long startTime;
    private TextStyle textStyle;
    /**
     * Created on the first fallback and reused after that, even if ImageViews replace it in
     * between.
     */
    public TypefaceTextView textView;

    public ColorViewLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public ColorViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ColorViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        startTime = System.currentTimeMillis();
        textStyle = new TextStyle(getContext());
        if (attrs != null) {
            float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorText);
            String text = typedArray.getString(4);
            ColorStateList textColor = typedArray.getColorStateList(5);
            int itemMargin = typedArray.getDimensionPixelSize(2, 0);
            int lineSpacingExtra = typedArray.getDimensionPixelOffset(0, 0);
            // Text size defaults to 15 scaled pixels, which is 30 px at a scaledDensity of 2.
            int textSize = typedArray.getDimensionPixelSize(6, (int) (scaledDensity * 15));
            int maxLine = typedArray.getInt(1, -1);
            boolean singleLine = typedArray.getBoolean(3, false);
            // singleLine wins over any max line count.
            if (singleLine) maxLine = 1;
            typedArray.recycle();
            textStyle.setText(text);
            textStyle.setItemMargin(itemMargin);
            textStyle.setLineSpacingExtra(lineSpacingExtra);
            textStyle.setTextSize(textSize);
            textStyle.setMaxLine(maxLine);
            textStyle.setTextColor(textColor);
        }
        // Runs during construction, so rendering or the fallback view starts before the view is
        // attached.
        refresh();
    }

    private void refresh() {
        // The font file is checked on every refresh, so the path can switch between ColorHelper
        // and the fallback TextView.
        if (hasFontFile()) {
            startTextRendering();
        } else {
            updateTextView();
        }
    }

    private void updateTextView() {
        if (textView == null) {
            textView = new TypefaceTextView(getContext());
            addView(textView);
        } else {
            // Anything other than textView alone, such as ImageViews from an earlier render, is
            // cleared before textView is added back.
            if ((getChildCount() != 1) || ((getChildCount() == 1) && getChildAt(0) != textView)) {
                removeAllViews();
                addView(textView);
            }
        }
        textView.setText(textStyle.getText());
        // textStyle.textSize is applied in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle.textSize);
        textView.setTextColor(textStyle.getTextColor());
        // Line spacing is always applied; a non-positive max lines restores the unlimited
        // TextView default.
        textView.setLineSpacing(textStyle.getLineSpacingExtra(), 1f);
        if (textStyle.getMaxLine() > 0) {
            textView.setMaxLines(textStyle.getMaxLine());
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    private void startTextRendering() {
        textStyle.setViewState(0);
        // Empty text renders nothing, and the existing children are removed.
        if (!TextUtils.isEmpty(textStyle.getText())) {
            // This layout is the listener, so results arrive in onImageViewsCreated and
            // onBitmapsCreated.
            ColorHelper.getInstance().render(textStyle, this);
        } else {
            removeAllViews();
        }
    }

    private CharSequence[] splitLines(CharSequence text) {
        return TextUtils.isEmpty(text) ? new CharSequence[0] : String.valueOf(text).split("\n");
    }

    private CharSequence replaceFullWidthPunctuation(CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : String.valueOf(text)
                .replaceAll("，", ",")
                .replaceAll("：", ":")
                .replaceAll("；", ";")
                .replaceAll("（", "(")
                .replaceAll("）", ")")
                .replaceAll("！", "!");
    }

    private static boolean hasFontFile() {
        // Requires a non-empty path that exists and is readable; the path is fetched from the
        // manager for each check.
        return !TextUtils.isEmpty(AppTypefaceManager.getInstance().getColorTypefacePath()) &&
                new File(AppTypefaceManager.getInstance().getColorTypefacePath()).exists() &&
                new File(AppTypefaceManager.getInstance().getColorTypefacePath()).canRead();
    }

    @Override
    public void onImageViewsCreated(List<ImageView> views) {
        // Replaces every child, including a fallback textView, with the rendered views in the
        // given order.
        removeAllViews();
        for (ImageView view : views) {
            addView(view);
        }
        L.i("onCreateImageView   " + views.size() + "  总耗时：" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onBitmapsCreated(List<Bitmap> bitmaps, CharSequence text) {
        // Only logs; the bitmaps are not used here.
        L.i("onCreateImageView   " + bitmaps.size() + "   总耗时：" + (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes all children, so an empty layout on attach must be rebuilt.
        if (getChildCount() == 0) {
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
    }

    public void setText(String text) {
        if (textStyle.setText(text)) {
            refresh();
        }
    }

    public void setTextSize(int textSize) {
        if (textStyle.setTextSize(textSize)) {
            refresh();
        }
    }

    public void setTextColor(int textColor) {
        setTextColor(ColorStateList.valueOf(textColor));
    }

    public void setTextColor(ColorStateList textColor) {
        // Unlike the other setters, this refreshes without checking for a change.
        textStyle.setTextColor(textColor);
        refresh();
    }

    @Override
    public void setMaxLines(int maxLine) {
        // Refreshes only when textStyle.setMaxLine returns true, as the other setters do with
        // their own values.
        if (textStyle.setMaxLine(maxLine)) {
            refresh();
        }
    }

    public void setLineSpacingExtra(int lineSpacingExtra) {
        if (textStyle.setLineSpacingExtra(lineSpacingExtra)) {
            refresh();
        }
    }

    public String getText() {
        return textStyle.getText().toString();
    }

    public float getTextSize() {
        return textStyle.textSize;
    }

    @Override
    public int getMaxLines() {
        return textStyle.getMaxLine();
    }

    public float getLineSpacingExtra() {
        return textStyle.getLineSpacingExtra();
    }

    public ColorStateList getTextColors() {
        return textStyle.getTextColor();
    }

    public int getCurrentTextColor() {
        // Default colour of the state list, whatever the view state.
        return textStyle.getTextColor().getDefaultColor();
    }

}
