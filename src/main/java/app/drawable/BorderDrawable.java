/*
 * Draws a filled rectangle inside a border one dip wide: the canvas is first flooded white, the
 * border rectangle is stroked over the bounds, then the fill is drawn inset by the stroke width.
 * Alpha and colour filter calls change nothing, and opacity is reported as unknown.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import app.common.CommonUtils;

public class BorderDrawable extends Drawable {

    private int strokeWidth = CommonUtils.dipToPx(1f);

    private Paint fillPaint;
    private Paint strokePaint;

    public BorderDrawable(int fillColor, int strokeColor) {
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        // drawColor covers the whole clip area, not only this drawable's bounds.
        canvas.drawColor(Color.WHITE);
        // Starts at 0,0 rather than rect.left and rect.top, so the border matches the bounds only
        // when they begin at the origin.
        canvas.drawRect(0, 0, rect.right, rect.bottom, strokePaint);
        // With bounds 100 wide and a 2-pixel stroke, the fill spans x from 2 to 98.
        canvas.drawRect(strokeWidth, strokeWidth, rect.right - strokeWidth, rect.bottom - strokeWidth, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
