/*
 * Holds the text and layout settings of a colour-font text view: text, colour state list, size,
 * line and length limits, spacing, padding, gravity and view state. Most setters return whether
 * the stored value actually changed, so the caller can skip relayout when nothing did;
 * setTextColor, setExtraPadding and setViewState return nothing. Sizes given in dip are converted
 * with the scaledDensity read once at construction.
 */
package app.colorfont2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * 色彩字体样式<br>
 *
 */
public class TextStyle {
    private final Context context;

    private int viewState;
    private CharSequence text;
    private int maxLine;
    private int maxLength;
    private int extraPadding;
    public float textSize;
    public float density;
    private float lineSpacingExtra;
    private float itemMargin;
    private int gravity;

    private ColorStateList textColor;

    public TextStyle(Context context) {
        this.context = context;
        // scaledDensity includes the user's font scale, so converted sizes follow the system
        // font-size setting.
        density = context.getResources().getDisplayMetrics().scaledDensity;
        textColor = ColorStateList.valueOf(Color.BLACK);
        text = "";
        // At a scaledDensity of 2 the default becomes 28 pixels.
        textSize = 14 * density;
        maxLine = Integer.MAX_VALUE;
        lineSpacingExtra = 0;
        // setMaxLength only accepts positive values, so this starting 0 cannot be set again later.
        maxLength = 0;
    }

    /**
     * 设置文字
     *
     * @return 文字是否有调整, true调整了文字
     */
    public boolean setText(CharSequence text) {
        boolean change = false;
        // Compares with equals, so a String and a spanned text holding the same characters count
        // as a change; passing null when the text is "" still reports true and stores "".
        if (!this.text.equals(text)) {
            change = true;
            this.text = text != null ? text : "";
        }
        return change;
    }

    public void setTextColor(ColorStateList color) {
        // A null argument keeps the current colour list.
        this.textColor = color != null ? color : textColor;
    }

    /**
     * 设置文字尺寸
     *
     * @param textSizeDip 文字尺寸,乘以scaledDensity后保存
     * @return 文字尺寸是否有调整, true调整了文字尺寸
     */
    public boolean setTextSize(float textSizeDip) {
        // Compares against the converted value: with density 2 and textSize 28, setTextSize(14)
        // gives 28 and returns false; zero or negative sizes are ignored.
        if (textSizeDip > 0 && this.textSize != textSizeDip * density) {
            this.textSize = textSizeDip * density;
            return true;
        }
        return false;
    }

    /**
     * 设置项目间距
     *
     * @param itemMargin 项目间距
     * @return 项目间距是否有调整, true调整了项目间距
     */
    public boolean setItemMargin(float itemMargin) {
        boolean change = false;
        if (this.itemMargin != itemMargin) {
            change = true;
            this.itemMargin = itemMargin;
        }

        return change;
    }

    /**
     * 设置最大行数
     *
     * @param maxLine 最大行数
     * @return 最大行数是否有调整, true调整了最大行数
     */
    public boolean setMaxLine(int maxLine) {
        // Zero and negative counts are rejected and leave the current limit in place.
        if (maxLine > 0 && this.maxLine != maxLine) {
            this.maxLine = maxLine;
            return true;
        }
        return false;
    }

    /**
     * 设置动态文字最大长度
     *
     * @return 最大长度是否有调整, true调整了最大长度
     */
    public boolean setMaxLength(int maxLength) {
        if (maxLength > 0 && this.maxLength != maxLength) {
            this.maxLength = maxLength;
            // Like setMaxLine, zero and negative values are ignored.
            return true;
        }
        return false;
    }

    /**
     * 设置行间距
     *
     * @param lineSpacingExtra 行间距
     * @return 行间距是否有调整, true调整了行间距
     */
    public boolean setLineSpacingExtra(float lineSpacingExtra) {
        boolean change = false;
        if (this.lineSpacingExtra != lineSpacingExtra) {
            change = true;
            this.lineSpacingExtra = lineSpacingExtra;
        }

        return change;
    }

    /**
     * Unlike most setters, this reports no change flag to the caller.
     */
    public void setExtraPadding(int extraPadding) {
        this.extraPadding = extraPadding;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getText() {
        return text;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public float getItemMargin() {
        return itemMargin;
    }

    public int getExtraPadding() {
        return extraPadding;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    /**
     * 设置对齐方式
     *
     * @param gravity 对齐方式
     * @return 对齐方式是否有调整, true调整了对齐方式
     */
    public boolean setGravity(int gravity) {
        boolean change = false;
        if (this.gravity != gravity) {
            change = true;
            this.gravity = gravity;
        }

        return change;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public String toString() {
        return "ColorAttribute{" +
                "viewState=" + viewState +
                ", textSize=" + textSize +
                ", text=" + text +
                ", maxLine=" + maxLine +
                ", lineSpacingExtra=" + lineSpacingExtra +
                ", itemMargin=" + itemMargin +
                ", maxLength=" + maxLength +
                ", gravity=" + gravity +
                '}';
    }
}
