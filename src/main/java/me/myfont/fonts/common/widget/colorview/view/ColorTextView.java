/*
 * Draws text as bitmaps rendered by ColorHelper whenever ColorHelper reports its font ready, and
 * otherwise behaves as a plain TypefaceTextView. Setters pass each value to the superclass and to
 * a TextStyle. A change of text, size, colour or visibility asks ColorHelper to render again, with
 * this view as listener, while gravity, max lines and spacing only relayout the bitmaps already
 * held. onBitmapsCreated keeps bitmaps only for the text last sent, onMeasure places them line by
 * line into BitmapItems and alignItems centres them, and onDraw paints those items. Both lists are
 * touched under one lock, since results may arrive off the UI thread.
 */
package me.myfont.fonts.common.widget.colorview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.colorfont.ColorHelper;
import app.colorfont2.TextStyle;

import j2w.team.common.widget.typefaceview.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ColorTextView used to replace the origin TextView.
 */
public class ColorTextView extends TypefaceTextView implements ColorImageListener {

    /**
     * Text last sent for rendering; onBitmapsCreated drops any result whose text does not equal
     * it.
     */
    private CharSequence text;
    /**
     * Bound to the looper of the thread that constructs the view; refreshView posts relayouts to
     * it when called from another thread.
     */
    private Handler handler = new Handler();
    /**
     * Latest rendered bitmaps; onMeasure pairs bitmap i with character i of the text through
     * newlineFlags.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Placed bitmaps, rebuilt from scratch on every engine measure pass and read by onDraw and
     * getLineCount.
     */
    private final List<BitmapItem> items = new ArrayList<BitmapItem>();
    /**
     * One flag per character of the text sent for rendering: 1 for a newline, 0 otherwise.
     */
    private final List<Byte> newlineFlags = new ArrayList<Byte>();
    /**
     * Field initializers run only after the superclass constructor returns, so overrides such as
     * setText that the TextView constructor calls still see this field as null; hence the null
     * checks in the setters.
     */
    private TextStyle textStyle = new TextStyle(getContext());
    /**
     * Set by requestLineCount before any layout exists and notified on each later engine measure
     * pass; it is never cleared.
     */
    private LineCountListener lineCountListener;
    /**
     * Guards bitmaps and items between the render callback and the measure and draw passes.
     */
    private final Object lock = new Object();

    /**
     * Position of one bitmap in view pixels, plus the 1-based line it sits on; alignItems shifts
     * left and top in place.
     */
    private class BitmapItem {
        Bitmap bitmap;
        int left;
        int top;
        int lineCount;

        BitmapItem(Bitmap bitmap, int left, int top, int lineCount) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
            this.lineCount = lineCount;
        }

        @Override
        public String toString() {
            return "ModelItem{" +
                    "left=" + left +
                    ", top=" + top +
                    ", lineCount=" + lineCount +
                    '}';
        }
    }

    public ColorTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Checked on every call, so each override follows the engine state at that moment.
     */
    private boolean isTextEngineEnabled() {
        return ColorHelper.getInstance().isFontReady();
    }

    /**
     * Copies the state that the superclass constructor already applied into textStyle, then
     * renders if there is text.
     */
    private void readAttributes(AttributeSet attrs) {
        if (isTextEngineEnabled()) {
            textStyle.setText(super.getText());
            textStyle.setViewState(1);
            textStyle.setItemMargin(super.getScaleX());
            textStyle.setGravity(super.getGravity());
            if (Build.VERSION.SDK_INT >= 16) {
                textStyle.setLineSpacingExtra(super.getLineSpacingExtra());
            }
            // Converts the pixel size back by textStyle.density and goes through the override,
            // which scales by 1.2 and renders. For example, 30 px at density 2 becomes 15, and
            // textStyle gets 18.
            setTextSize(super.getTextSize() / textStyle.density);
            if (Build.VERSION.SDK_INT >= 16) {
                textStyle.setMaxLine(super.getMaxLines());
            }
            // The raw android singleLine and maxLength attributes override the max line count read
            // above, and can add a character cap.
            if (attrs != null) {
                boolean singleLine = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "singleLine", false);
                int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 0);
                if (singleLine) textStyle.setMaxLine(1);
                if (maxLength > 0) textStyle.setMaxLength(maxLength);
            }
            textStyle.setTextColor(super.getTextColors());

            if (!TextUtils.isEmpty(textStyle.getText())) {
                updateLayout(true);
            }
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (isTextEngineEnabled() && textStyle != null) {
            // Re-renders only when textStyle.setText returns true.
            if (textStyle.setText(text)) {
                updateLayout(true);
            }
        }
    }

    @Override
    public void setTextSize(float size) {
        // 渲染时使用 1.2 倍的字号
        setScaledTextSize(size, 1.2f);
    }

    /**
     * Always renders again once the engine is on. The superclass keeps the unscaled size: 14 stays
     * 14 there, while textStyle gets 16.8.
     */
    public void setScaledTextSize(float size, float scaleFactor) {
        super.setTextSize(size);
        if (isTextEngineEnabled() && textStyle != null) {
            textStyle.setTextSize(size * scaleFactor);
            updateLayout(true);
        }
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        if (isTextEngineEnabled() && textStyle != null) {
            // Gravity only moves bitmaps that are already placed, in alignItems, so a relayout
            // without a new render is enough.
            if (textStyle.setGravity(gravity)) {
                refresh();
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (isTextEngineEnabled() && textStyle != null) {
            textStyle.setTextColor(ColorStateList.valueOf(color));
            updateLayout(true);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (isTextEngineEnabled() && textStyle != null) {
            textStyle.setTextColor(colors);
            updateLayout(true);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (isTextEngineEnabled() && textStyle != null) {
            // Max lines limits the measured height and where onDraw stops, so only a relayout
            // follows.
            if (textStyle.setMaxLine(maxLines)) {
                refresh();
            }
        }
    }

    @Override
    public int getMaxLines() {
        // Reports textStyle's value, which readAttributes may have set to 1 for singleLine.
        if (isTextEngineEnabled() && textStyle != null) {
            return textStyle.getMaxLine();
        } else {
            return super.getMaxLines();
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        if (isTextEngineEnabled() && textStyle != null) {
            // Only the extra spacing reaches textStyle; mult affects the superclass alone.
            if (textStyle.setLineSpacingExtra(add)) {
                refresh();
            }
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (isTextEngineEnabled() && textStyle != null) {
            if (textStyle.setMaxLength(singleLine ? 1 : 0)) {
                refresh();
            }
        }
    }

    @Override
    public int getLineCount() {
        if (isTextEngineEnabled()) {
            // Taken from the last placed item. It is 0 before the first engine measure, and
            // trailing newlines, which place no item, are not counted.
            if (!items.isEmpty()) {
                return items.get(items.size() - 1).lineCount;
            } else {
                return 0;
            }
        } else {
            return super.getLineCount();
        }
    }

    /**
     * Without the engine, this estimates lines as whole text width divided by available width,
     * rounded up. For example, 450 px of text in 200 px after padding gives 3. With
     * the engine and no layout yet, the listener is kept and then called on every later measure
     * pass.
     */
    public void requestLineCount(LineCountListener listener, int maxWidth) {
        if (!isTextEngineEnabled()) {
            String value = getText().toString();
            int length = (int) getPaint().measureText(value);
            measure(0, 0);
            if (maxWidth > 0 && listener != null) {
                int lineCount = (int) Math.ceil((double) length / (maxWidth - getPaddingLeft() - getPaddingRight()));
                listener.onLineCount(lineCount);
            }
        } else {
            if (!items.isEmpty()) {
                // Answers at once from the last layout; listener must not be null on this path.
                listener.onLineCount(items.get(items.size() - 1).lineCount);
            } else {
                lineCountListener = listener;
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasGone = getVisibility() == GONE;
        super.setVisibility(visibility);
        // updateLayout does nothing while GONE, so leaving GONE renders whatever text was set in
        // the meantime.
        if (wasGone && visibility != GONE && isTextEngineEnabled() && textStyle != null
                && !TextUtils.isEmpty(textStyle.getText())) {
            updateLayout(true);
        }
    }

    private void refresh() {
        updateLayout(false);
    }

    /**
     * hitCache true sends a new render request; false only relayouts and redraws the bitmaps
     * already held. Both are skipped while GONE or with the engine off.
     */
    private void updateLayout(boolean hitCache) {
        if (isTextEngineEnabled() && getVisibility() != GONE) {
            if (hitCache) {
                // Recorded before render, so the check in onBitmapsCreated can match results to
                // this request.
                text = textStyle.getText();
                buildNewlineFlags(textStyle.getText().toString());
                ColorHelper.getInstance().render(textStyle, this);
            } else {
                refreshView();
            }
        }
    }

    /**
     * Index-aligned with the text: "a\nb" gives 0, 1, 0.
     */
    private void buildNewlineFlags(String text) {
        newlineFlags.clear();
        int length = text.length();
        byte f;
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                f = (byte) 1;
            } else {
                f = (byte) 0;
            }
            newlineFlags.add(f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isTextEngineEnabled() || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An UNSPECIFIED width is taken as unbounded, so nothing wraps automatically; only newline
        // flags break lines.
        final int widthSpecSize = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int lineHeight = 0;
        int maxWidth;
        int maxHeight;
        int realMaxWidth = 0;
        int realMaxHeight = 0;
        // Width still free on the current line, reset on every line break.
        int maxLength = widthSpecSize - paddingLeft - paddingRight;
        // Cap on the number of placed bitmaps; 0 or less means no cap.
        int maxTextLength = textStyle.getMaxLength();
        int itemLeft = paddingLeft;
        int itemTop = paddingTop;
        int lineCount = 1;
        int textLength = 0;
        // Held for the whole pass, so onBitmapsCreated cannot swap bitmaps while they are placed
        // and onDraw cannot read a half-built item list.
        synchronized (lock) {
            items.clear();
            // Until the first render result arrives, the view measures as a normal TextView and,
            // with items cleared, draws nothing.
            if (bitmaps == null || bitmaps.isEmpty()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int itemCount = bitmaps.size();
            byte newline = 0;
            Bitmap bitmap = null;
            // 默认自动换行, 达到最大长度时截断
            for (int i = 0; i < itemCount; i++) {
                bitmap = bitmaps.get(i);
                if (bitmap == null) {
                    continue;
                }
                // Line height comes from the first bitmap alone; if that bitmap is null,
                // lineHeight and the starting height stay 0.
                if (i == 0) {
                    realMaxHeight = bitmap.getHeight();
                    lineHeight = realMaxHeight;
                }
                // Bitmaps beyond the end of the flags count as ordinary characters.
                if (i < newlineFlags.size()) {
                    newline = newlineFlags.get(i);
                } else {
                    newline = 0;
                }
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // The newline bitmap itself is not placed and does not count toward the character
                // cap; the next line starts at the left padding.
                if (newline == 1) { // 强制换行
                    lineCount++;
                    itemLeft = paddingLeft;
                    itemTop += bitmapHeight;
                    maxLength = widthSpecSize - paddingLeft - paddingRight;
                    realMaxHeight += bitmapHeight;
                    continue;
                }
                // Summed over every line, not taken from the widest one. Once any wrap has
                // happened this sum exceeds the available width, so the width check below picks
                // the full spec width.
                realMaxWidth += bitmapWidth;
                if (maxLength < bitmapWidth) { // 自动换行
                    lineCount++;
                    itemTop += bitmapHeight;
                    itemLeft = paddingLeft;
                    items.add(new BitmapItem(bitmap, itemLeft, itemTop, lineCount));
                    itemLeft += bitmapWidth;
                    maxLength = widthSpecSize - paddingLeft - paddingRight - bitmapWidth;
                    realMaxHeight += bitmapHeight;
                } else { // 没有超出换行边界, 只需要布局, 无需换行
                    items.add(new BitmapItem(bitmap, itemLeft, itemTop, lineCount));
                    maxLength -= bitmapWidth;
                    itemLeft += bitmapWidth;
                }
                textLength++;
                // With maxTextLength 5 the loop stops after the fifth placed bitmap; newlines in
                // between do not count.
                if (maxTextLength > 0 && textLength >= maxTextLength) {
                    break;
                }
            }
            // 若宽度为 wrap_content, 设置的宽度大于真实宽度, 则采用其真实宽度进行 MeasureSpec
            if (widthMode != MeasureSpec.EXACTLY && realMaxWidth < widthSpecSize - paddingLeft - paddingRight) {
                maxWidth = realMaxWidth + paddingLeft + paddingRight;
            } else {
                maxWidth = widthSpecSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                maxHeight = heightSpecSize;
            } else {
                // A capped height uses lineHeight for each line: 4 lines, maxLines 2, lineHeight
                // 30 and padding 5 top and bottom give 70.
                int maxLines = textStyle.getMaxLine();
                if (maxLines == Integer.MAX_VALUE || maxLines <= 0) { // infinite lines
                    maxHeight = realMaxHeight + paddingBottom + paddingTop;
                } else {
                    maxHeight = lineCount > maxLines ? maxLines : lineCount;
                    maxHeight = lineHeight * maxHeight + paddingBottom + paddingTop;
                }
            }
            // 若有固定宽高, 则调整其控件位置
            if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
                // Runs on the freshly built items, so offsets from an earlier pass never add up.
                alignItems(paddingLeft, paddingTop, paddingRight, paddingBottom, widthMode, widthSpecSize, heightMode, heightSpecSize);
            }
            // Called on each engine measure pass that reaches this point, not just once.
            if (lineCountListener != null) { // 由外界请求行数
                lineCountListener.onLineCount(lineCount);
            }
            // Both sizes are passed as EXACTLY, so the superclass records exactly the size
            // computed here.
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Shifts item positions to honour centre gravity inside the padded box; other gravities keep
     * the top-left placement from onMeasure.
     */
    private void alignItems(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int widthMode, int widthSpecSize, int heightMode, int heightSpecSize) {
        if (items.isEmpty()) {
            return;
        }
        int gravity = textStyle.getGravity();
        // Only a gravity equal to CENTER lands here. The vertical test comes next, so a gravity
        // that centres vertically never reaches the horizontal branch.
        if (gravity == Gravity.CENTER) {
            // Full centring needs both sizes exact; otherwise nothing moves.
            if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)
                return;
            if (widthSpecSize <= 0 || heightSpecSize <= 0)
                return;
            int itemCount = items.size();
            BitmapItem firstItem = items.get(0);
            if (itemCount == 1) { // 单个 bitmap 独占一行
                int itemWidth = firstItem.bitmap.getWidth();
                int itemHeight = firstItem.bitmap.getHeight();
                int itemOffsetLeft = (widthSpecSize - paddingLeft - paddingRight - itemWidth) / 2;
                int itemOffsetTop = (heightSpecSize - paddingTop - paddingBottom - itemHeight) / 2;
                firstItem.left = paddingLeft + itemOffsetLeft;
                firstItem.top = paddingTop + itemOffsetTop;
            } else {
                BitmapItem lastItem = items.get(itemCount - 1);
                // Several lines are moved down only as a block of lineHeight × lineCount, and each
                // line stays left-aligned. For example, height 200, no padding and 3 lines of 40
                // give an offset of 40.
                if (firstItem.lineCount != lastItem.lineCount) { // 多行布局
                    int lineCount = lastItem.lineCount;
                    int lineHeight = firstItem.bitmap.getHeight();
                    int itemOffsetTop = (heightSpecSize - paddingTop - paddingBottom - (lineHeight * lineCount)) / 2;
                    for (BitmapItem item : items) {
                        item.top += itemOffsetTop;
                    }
                } else {// 单行布局
                    // A single line is centred on both axes, its width measured from the first
                    // item's left edge to the last item's right edge.
                    int lineHeight = firstItem.bitmap.getHeight();
                    int lineWidth = lastItem.left - firstItem.left + lastItem.bitmap.getWidth(); // 包括 lastItem 的宽度
                    int itemOffsetTop = (heightSpecSize - paddingTop - paddingBottom - lineHeight) / 2;
                    int itemOffsetLeft = (widthSpecSize - paddingLeft - paddingRight - lineWidth) / 2;
                    for (BitmapItem item : items) {
                        item.top += itemOffsetTop;
                        item.left += itemOffsetLeft;
                    }
                }
            }
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            if (heightSpecSize <= 0 || heightMode != MeasureSpec.EXACTLY) {
                return;
            }
            int itemCount = items.size();
            BitmapItem firstItem = items.get(0);
            if (itemCount == 1) { // 单个 bitmap 独占一行
                int itemHeight = firstItem.bitmap.getHeight();
                int itemOffsetTop = (heightSpecSize - paddingTop - paddingBottom - itemHeight) / 2;
                firstItem.top = paddingTop + itemOffsetTop;
            } else {
                BitmapItem lastItem = items.get(itemCount - 1);
                if (firstItem.lineCount != lastItem.lineCount) { // 多行布局
                    int lineCount = lastItem.lineCount;
                    int lineHeight = firstItem.bitmap.getHeight();
                    int itemOffsetTop = (heightSpecSize - paddingTop - paddingBottom - (lineHeight * lineCount)) / 2;
                    for (BitmapItem item : items) {
                        item.top += itemOffsetTop;
                    }
                } else {// 单行布局
                    int lineHeight = firstItem.bitmap.getHeight();
                    int itemOffsetTop = (heightSpecSize - paddingTop - paddingBottom - lineHeight) / 2;
                    for (BitmapItem item : items) {
                        item.top += itemOffsetTop;
                    }
                }
            }
        } else if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            if (widthSpecSize <= 0 || widthMode != MeasureSpec.EXACTLY) {
                return;
            }
            int itemCount = items.size();
            BitmapItem firstItem = items.get(0);
            if (itemCount == 1) { // 单个 bitmap 独占一行
                int itemWidth = firstItem.bitmap.getWidth();
                int itemOffsetLeft = (widthSpecSize - paddingLeft - paddingRight - itemWidth) / 2;
                firstItem.left = paddingLeft + itemOffsetLeft;
            } else {
                BitmapItem lastItem = items.get(itemCount - 1);
                // With several items, only a single line is centred horizontally; wrapped text is
                // left as placed.
                if (firstItem.lineCount == lastItem.lineCount) {// 单行布局
                    int lineWidth = lastItem.left - firstItem.left + lastItem.bitmap.getWidth(); // 包括 lastItem 的宽度
                    int itemOffsetLeft = (widthSpecSize - paddingLeft - paddingRight - lineWidth) / 2;
                    for (BitmapItem item : items) {
                        item.left += itemOffsetLeft;
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isTextEngineEnabled()) {
            super.onDraw(canvas);
            return;
        }
        synchronized (lock) {
            BitmapItem item;
            int maxLines = textStyle.getMaxLine();
            Bitmap bitmap = null;
            // Items are in line order, so drawing stops at the first one past maxLines; a value of
            // 0 or less draws them all.
            for (int i = 0, size = items.size(); i < size; i++) {
                item = items.get(i);
                if (item == null || (maxLines > 0 && item.lineCount > maxLines)) {
                    break;
                }
                bitmap = item.bitmap;
                canvas.drawBitmap(bitmap, item.left, item.top, null);
            }
        }
    }

    /**
     * Ignored: this view draws bitmaps itself and adds no child views.
     */
    @Override
    public void onImageViewsCreated(List<ImageView> views) {
    }

    @Override
    public void onBitmapsCreated(List<Bitmap> bitmaps, CharSequence text) {
        synchronized (lock) {
            // Results for any text other than the one last requested are dropped. A null or empty
            // list keeps the previous bitmaps but still triggers a relayout.
            if (text != null && text.equals(this.text)) {
                if (bitmaps != null && !bitmaps.isEmpty()) {
                    this.bitmaps = bitmaps;
                }
                refreshView();
            }
        }
    }

    /**
     * requestLayout reruns onMeasure to place the bitmaps and invalidate reruns onDraw; from a
     * worker thread both are posted to the handler.
     */
    private void refreshView() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { // UI Thread
            requestLayout();
            invalidate();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestLayout(); //重绘
                    invalidate();
                }
            });
        }
    }
}
