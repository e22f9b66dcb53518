/*
 * Plain data holder describing how one glyph or part is painted in one view state. The font fill
 * and the stroke fill each choose a FillType and carry the colour, gradient arrays or bitmap id
 * that type uses, plus layer count, offset, blur and shadow settings. All fields are public and
 * filled in by other code; toString reports only the fill fields selected by each FillType.
 */
package app.colorfont2;

import android.graphics.Color;

/**
 * 字符填充信息
 */

public class ColorFillInfo {
    public int index;
    public int viewState;       //android:state_selected  android:state_focused  android:state_activated  ...

    //---------------------------------------------填充信息(用于显示)------------------------------------------------------------------
    //渐变数组(颜色和位置)
    public int[] fontGradientColors;
    public float[] fontGradientPositions;
    public int[] strokeGradientColors;
    public float[] strokeGradientPositions;
    public int[] fontOutlineColors;
    public int[] fontOutlinePositions;
    public int[] strokeColors;
    public int[] fontShadowColors;
    public int[] strokeShadowColors;
    public int[] imageIds, imageX, imageY, imageWidths, imageHeights;   //组件图片(id、位置、尺寸)
    /**
     * -1 is the default for image and bitmap ids here; FontPackage's put methods drop negative
     * ids, so -1 is never stored there as a cache key.
     */
    public int backgroundId = -1;   //背景图片id

    public int fontFillBitmapUnused = -1;
    /**
     * Both fill types start as None, and the black solid colours below are only read when the type
     * is Solid.
     */
    public FillType fontFillType = FillType.None;
    public int fontSolidColor = Color.BLACK;
    public int fontGradientAngle;
    public int fontFillBitmapId = -1;
    public int fontLayerCount;
    public int fontOffsetX;
    public int fontOffsetY;
    public int fontBlurRadius;

    public FillType strokeFillType = FillType.None;
    public int strokeSolidColor = Color.BLACK;
    public int strokeFillBitmapId = -1;
    public float strokeWidth;
    public int strokeLayerCount;
    public int strokeOffsetX;
    public int strokeOffsetY;
    public int strokeBlurRadius;
    public int strokeShadowAlpha;

    public enum FillType {
        Bitmap,
        Gradient,
        Solid,
        None
    }

    @Override
    public String toString() {
        return "ColorFillInfo{" +
                "index=" + index +
                ", viewState=" + viewState +
                describeFill(1, fontFillType) +
                describeFill(2, strokeFillType) +
                '}';
    }

    /**
     * @param fillType 1为字体填充, 其它为描边填充
     */
    private String describeFill(int fillType, FillType fontFillType) {
        // The second parameter shadows the field of the same name; for the stroke call it carries
        // strokeFillType, so describeFill(2, Solid) yields ", strokeFillType=Solid(Solid=" plus
        // strokeSolidColor. The Gradient case reads the array length, so the matching gradient
        // colour array must be non-null when that type is chosen.
        String fillDesc;
        switch (fontFillType) {
            case Solid:
                fillDesc = fillType == 1 ? (", fontFillType=Solid(Solid="+fontSolidColor+")") : (", strokeFillType=Solid(Solid="+strokeSolidColor+")");
                break;
            case Bitmap:
                fillDesc = fillType == 1 ? (", fontFillType=Bitmap(fontFillBitmapId="+fontFillBitmapId+")") : (", strokeFillType=Bitmap(strokeFillBitmapId="+strokeFillBitmapId+")");
                break;
            case Gradient:
                fillDesc = fillType == 1 ? (", fontFillType=Gradient(fontGradientData="+fontGradientColors.length+")") : (", strokeFillType=Gradient(strokeGradientData="+strokeGradientColors.length+")");
                break;
            default:
                fillDesc = fillType == 1 ? ", fontFillType=None" : ", strokeFillType=None";
                break;
        }
        return fillDesc;
    }
}
