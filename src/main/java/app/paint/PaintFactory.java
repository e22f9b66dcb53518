/*
 * Builds Paints for drawing colour-font glyphs at one pixel size from one FontPackage. The text
 * paint is set up once in the constructor from the package's own fill info. The stroke and XOR
 * paints are shared and rewritten by applyLayer on each getter call, according to a layer's
 * ColorFillInfo. Layer bitmaps are looked up in the package's caches; on a miss, they are decoded
 * from the package's file, scaled and stored back. getPath and getMatrix return one reused object
 * each, reset on every call, so a caller must finish with one before asking again.
 */
package app.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import app.colorfont2.ColorFillInfo;
import app.colorfont2.FontPackage;

import java.io.File;

public class PaintFactory {

    /**
     * Select which package cache and which file path decodeBitmap uses.
     */
    private static final int LAYER_PIC = 0;
    private static final int LAYER_FRAME = 1;
    private static final int LAYER_SHADE = 2;

    private final float size;
    private final FontPackage config;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Paint xferPaint;
    private Path path;
    /**
     * Created lazily and reused; see getPath and getMatrix.
     */
    private Matrix matrix;

    public PaintFactory(float size, FontPackage config) {
        this.size = size;
        this.config = config;

        this.strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        this.xferPaint = new Paint();
        xferPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        xferPaint.setDither(true);
        xferPaint.setFilterBitmap(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        this.fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setFilterBitmap(true);

        this.textPaint = new Paint();
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Fill info coordinates are in a 256-unit space; for example, a size of 64 gives a ratio
        // of 0.25, so 200 units map to 50 px.
        final float sizeRatio = size / 256f;

        switch (config.fillInfo.fontFillType) {
            case Gradient:
                // Start and end points come from fill info fields scaled by sizeRatio, with the y
                // values taken as 256 minus the field; for example, at a ratio of 0.25 a field of
                // 56 gives a y of (256-56)*0.25 = 50.
                textPaint.setShader(new LinearGradient(
                        config.fillInfo.fontLayerCount * sizeRatio,
                        (256 - config.fillInfo.fontOffsetX) * sizeRatio,
                        config.fillInfo.fontOffsetY * sizeRatio,
                        (256 - config.fillInfo.fontBlurRadius) * sizeRatio,
                        config.fillInfo.fontGradientColors,
                        config.fillInfo.fontGradientPositions,
                        Shader.TileMode.CLAMP));
                break;
            case Bitmap:
                // The fill image is scaled to a size-by-size square, repeats horizontally and
                // mirrors vertically, and draws with XOR. If no image loads, the paint keeps its
                // default colour and no shader.
                Bitmap bitmap = loadScaledBitmap(config.fillInfo.fontFillBitmapId, size, size);
                if (bitmap != null) {
                    textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                    textPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR));
                }
                break;
            // None and Solid both paint in the font's solid colour.
            case None:
            case Solid:
                textPaint.setColor(config.fillInfo.fontSolidColor);
                break;
            default:
                break;
        }
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Reconfigures and returns the shared stroke paint. Any setting the chosen case does not
     * write, such as an earlier colour, stays on it; Solid clears an earlier shader.
     */
    public Paint getStrokePaint(ColorFillInfo fi) {
        applyLayer(fi, strokePaint);
        return strokePaint;
    }

    /**
     * xferPaint keeps the XOR mode set in the constructor; applyLayer only changes its shader or
     * colour.
     */
    public Paint getXferPaint(ColorFillInfo fi) {
        applyLayer(fi, xferPaint);
        return xferPaint;

    }


    /**
     * choose the fill type of the layer of the font
     * and apply it to the paint; a null layer falls back to the font's own fill info
     *
     * @param fi   color fill info
     * @param pait the out put of the shader decorated pait
     */
    private void applyLayer(ColorFillInfo fi, Paint pait) {
        if (fi != null) {
            final float sizeRatio = size / 256f;
            // The branch is chosen by which shared paint was passed; any other Paint is left
            // unchanged.
            if (pait == strokePaint) {
                switch (fi.strokeFillType) {
                    case Gradient:
                        pait.setStrokeWidth(fi.strokeWidth * sizeRatio);
                        // The xfermode is cleared so that an XOR left by an earlier Bitmap layer
                        // does not carry over.
                        strokePaint.setXfermode(null);
                        pait.setShader(new LinearGradient(fi.strokeOffsetX * sizeRatio,
                                (256 - fi.strokeOffsetY) * sizeRatio,
                                fi.strokeBlurRadius * sizeRatio,
                                (256 - fi.strokeShadowAlpha) * sizeRatio,
                                fi.strokeGradientColors,
                                fi.strokeGradientPositions,
                                Shader.TileMode.CLAMP));
                        break;
                    case Bitmap:
                        pait.setStrokeWidth(fi.strokeWidth * sizeRatio);
                        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                        Bitmap bitmap = loadScaledBitmap(fi.strokeFillBitmapId, size, size);
                        // If no image loads, the previous shader on the shared paint stays in
                        // place.
                        if (bitmap != null) {
                            pait.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR));
                        }
                        break;
                    case None:
                        // Falls back to the font's own fill info; the identity check stops the
                        // recursion when the font's fill type is None too, and then the paint is
                        // left as it was.
                        if (fi != config.fillInfo)
                            applyLayer(config.fillInfo, pait);
                        break;
                    case Solid:
                        pait.setStrokeWidth(fi.strokeWidth * sizeRatio);
                        strokePaint.setXfermode(null);
                        pait.setShader(null);
                        pait.setColor(fi.strokeSolidColor);
                        break;
                }
            } else if (pait == xferPaint) {
                // The XOR paint uses the fill fields, not the stroke fields, and never sets a
                // stroke width.
                switch (fi.fontFillType) {
                    case Gradient:
                        pait.setShader(new LinearGradient(fi.fontLayerCount * sizeRatio,
                                (256 - fi.fontOffsetX) * sizeRatio,
                                fi.fontOffsetY * sizeRatio,
                                (256 - fi.fontBlurRadius) * sizeRatio,
                                fi.fontGradientColors,
                                fi.fontGradientPositions,
                                Shader.TileMode.CLAMP));
                        break;
                    case Bitmap:
                        Bitmap bitmap = loadScaledBitmap(fi.fontFillBitmapId, size, size);
                        if (bitmap != null) {
                            pait.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR));
                        }
                        break;
                    case None:
                        if (fi != config.fillInfo)
                            applyLayer(config.fillInfo, pait);
                        break;
                    case Solid:
                        // The shader is cleared because a shader would override the solid colour.
                        pait.setShader(null);
                        pait.setColor(fi.fontSolidColor);
                        break;
                }
            }
        } else {
            if (config.fillInfo != null)
                applyLayer(config.fillInfo, pait);
        }
    }

    public Bitmap loadBitmap(int id, int width, int height) {
        return decodeBitmap(LAYER_PIC, id, width, height);
    }

    public Bitmap loadBitmapFromStore(int id, int width, int height) {
        return decodeBitmap(LAYER_SHADE, id, width, height);
    }

    public Bitmap loadScaledBitmap(int id, float width, float height) {
        return decodeBitmap(LAYER_FRAME, id, width, height);
    }

    private Bitmap decodeBitmap(int layerType, int id, float width, float height) {
        Bitmap bitmap = null;
        // A negative id skips both the cache and the file and returns null.
        if (id >= 0) {
            switch (layerType) {
                case LAYER_PIC:
                    bitmap = config.getSmallPicBitmap(id);
                    break;
                case LAYER_FRAME:
                    bitmap = config.getFrameBitmap(id);
                    break;
                case LAYER_SHADE:
                    bitmap = config.getShadeBitmap(id);
                    break;
            }
            // On a cache miss, the layer's file in the package is used; a missing file leaves the
            // result null.
            if (bitmap == null) {
                final File fs;
                switch (layerType) {
                    case LAYER_PIC:
                        fs = new File(config.getSmallPicPath(id));
                        break;
                    case LAYER_FRAME:
                        fs = new File(config.getFramePath(id));
                        break;
                    case LAYER_SHADE:
                        fs = new File(config.getShadePath(id));
                        break;
                    default:
                        fs = new File(config.getFramePath(id));
                }
                if (fs.exists()) {
                    Bitmap b = BitmapFactory.decodeFile(fs.getPath());
                    // An undecodable file returns null and caches nothing, so a later call tries
                    // the file again.
                    if (b == null) return null;
                    Matrix matrix = new Matrix();
                    // Per-axis scale to the requested size; for example, a 128x128 file at 64x64
                    // scales by 0.5 on each axis.
                    matrix.setScale(width / b.getWidth(), height / b.getHeight());
                    bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    // The store is keyed by id alone, so a later call with the same id but a
                    // different size gets this already scaled bitmap.
                    switch (layerType) {
                        case LAYER_PIC:
                            config.putSmallPicBitmap(id, bitmap);
                            break;
                        case LAYER_FRAME:
                            config.putFrameBitmap(id, bitmap);
                            break;
                        case LAYER_SHADE:
                            config.putShadeBitmap(id, bitmap);
                            break;
                    }
                }
            }
        }

        return bitmap;
    }

    public Path getPath() {
        // The same Path is reset on each call, so earlier callers' contents are wiped.
        if (path == null) path = new Path();
        else path.reset();
        return path;
    }

    public Matrix getMatrix() {
        // The same Matrix is reset to identity on each call.
        if (matrix == null) matrix = new Matrix();
        else matrix.reset();
        return matrix;
    }
}
