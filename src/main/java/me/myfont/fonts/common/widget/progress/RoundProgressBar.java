/*
 * Circular progress view. onDraw strokes a full ring, draws the percentage in the middle for the
 * stroke style, then draws the progress either as an arc over the ring or as a filled pie slice.
 * Colors, sizes, maximum and style come from the RoundProgressBar styleable attributes and can be
 * changed later through setters. Progress is set through synchronized setters that request a
 * redraw with postInvalidate; the color and size setters request none and take effect on the next
 * draw.
 */
package me.myfont.fonts.common.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;

public class RoundProgressBar extends View {
    private Paint paint;
    /**
     * 圆环的颜色
     */
    private int circleColor;
    /**
     * 圆环进度的颜色
     */
    private int circleProgressColor;
    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;
    /**
     * 中间进度百分比的字符串的字号
     */
    private float textSize;
    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 最大进度
     */
    private int maxProgress;
    /**
     * 当前进度
     */
    private int currentProgress;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;
    /**
     * 进度的风格，实心或者空心
     */
    private int progressStyle;

    /**
     * Values of progressStyle: an arc over the ring with optional percentage text, or a filled pie
     * without text.
     */
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Each value below is read by raw index into the RoundProgressBar styleable array, so each
        // index must match the generated position of the attribute it stands for. The second
        // argument is the default used when the attribute is unset.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
//获取自定义属性和默认值
        circleColor = mTypedArray.getColor(1, Color.RED);
        circleProgressColor = mTypedArray.getColor(2, Color.GREEN);
        textColor = mTypedArray.getColor(5, Color.GREEN);
        textSize = mTypedArray.getDimension(7, 15);
        roundWidth = mTypedArray.getDimension(3, 5);
        // A max of 0 draws an empty sweep.
        maxProgress = mTypedArray.getInteger(0, 100);
        textIsDisplayable = mTypedArray.getBoolean(6, true);
        progressStyle = mTypedArray.getInt(4, 0);
        mTypedArray.recycle();  //用来回收TypedArray，以便后面调用。
    }

    //实现绘图逻辑，改变画笔颜色，然后绘制圆环、绘制百分比字体、绘制圆内部圆弧。
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre x is reused as the centre y, so the drawing assumes a square view and fits
        // only when the height is at least the width.
        int centre = getWidth() / 2; //获取圆心的x坐标：
        // Inset by half the stroke so the ring's outer edge touches the view edge: width 100 and
        // roundWidth 5 give centre 50 and radius (int) 47.5 = 47.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(circleColor);
        /**进行圆环的图绘制**/
        paint.setStyle(Paint.Style.STROKE);
//设置空心
        paint.setStrokeWidth((float) roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        /**** 文字部分 */
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(J2WHelper.getInstance().getTypeface() == null ? Typeface.DEFAULT_BOLD : J2WHelper.getInstance().getTypeface()); // 设置字体
        // Computed in float and then truncated: 30 of 200 gives 15.
        int percent = (int) (((float) currentProgress / (float) maxProgress) * 100);
        // The text is centered horizontally from its measured width, and a baseline of centre +
        // textSize/2 roughly centers it vertically. It is drawn only for the stroke style, when
        // enabled, and when the percentage is not 0.
        float textWidth = paint.measureText(percent + "%"); //测量字体宽度，我们需要根据字体的宽度设置在圆环中央
        /**文字百分比  不为0的时候开始显示进度**/
        if (textIsDisplayable && percent != 0 && progressStyle == STYLE_STROKE) { //显示当前的百分比
//绘制字体
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }
        /****** 图形部分 */
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(circleProgressColor);  //设置进度的颜色
        // The arc's bounds equal the ring's circle, so the progress lies exactly on the ring.
        RectF mArc = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        switch (progressStyle) {
            case STYLE_FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (currentProgress != 0) {
                    // A pie with useCenter true, skipped at zero progress. The integer sweep
                    // starts at angle 0 (the 3 o'clock direction) and runs clockwise: 25 of 100
                    // gives 90 degrees, and a maximum of 0 gives no sweep.
                    canvas.drawArc(mArc, 0, maxProgress == 0 ? 0 : currentProgress * 360 / maxProgress, true, paint);
                }
                break;
            }
            case STYLE_STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Same sweep as the filled style, drawn as an open arc over the ring even when the
                // sweep is 0.
                canvas.drawArc(mArc, 0, maxProgress == 0 ? 0 : currentProgress * 360 / maxProgress, false, paint);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取进度的最大值
     */
    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMaxProgress(int maxProgress) {
        // Zero is accepted. The current progress is not re-clamped here, and nothing is redrawn
        // until the next invalidation.
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress not less than 0");
        }
        this.maxProgress = maxProgress;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setCurrentProgress(int currentProgress) {
        if (currentProgress < 0) {
            throw new IllegalArgumentException("currentProgress not less than 0");
        }
        // Values above the maximum are clamped: 150 with a maximum of 100 stores 100.
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        if (currentProgress <= maxProgress) {
            this.currentProgress = currentProgress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return circleColor;
    }

    /**
     * Like the other color and size setters, this stores the value without invalidating, so the
     * change shows on the next draw.
     */
    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
