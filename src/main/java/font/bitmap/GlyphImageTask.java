/*
 * Turns each character of a string, in order, into an ImageView sized for a FlowLayout when run as
 * a Callable. For each character a bitmap is first looked up in ColorHelper's shared cache, keyed
 * by character and text size. On a miss, a color-font glyph is drawn from its outline contours and
 * overlay images, then cached. A character missing from the font package is drawn with a plain
 * text paint and not cached. An uncached space character gets no bitmap and becomes an empty
 * placeholder view.
 */
package font.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.widget.ImageView;

import app.colorfont.ColorHelper;
import app.colorfont2.ColorFillInfo;
import app.colorfont2.ColorFontInfo;
import app.colorfont2.ColorFontInfo.ModelPart;
import app.colorfont2.ColorFontInfo.Point2;
import app.colorfont2.FontPackage;
import app.colorfont2.TextStyle;
import app.paint.PaintFactory;

import j2w.team.common.log.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.myfont.fonts.common.widget.flowlayout.FlowLayout;

// 将文字逐个渲染成 ImageView
public class GlyphImageTask implements Callable {
    private final String text;

    /**
     * Built once per task from the style's text size and the font package; every paint, path,
     * matrix and overlay image used while drawing comes from it.
     */
    private final PaintFactory paintFactory;
    private FontPackage fontPackage;
    private final TextStyle textConfig;

    @Override
    public Object call() throws Exception {
        // Returns the List<ImageView> from renderImageViews as a raw Object, so a Future from an
        // executor yields that list.
        return renderImageViews();
    }

    public GlyphImageTask(String text, TextStyle textConfig, FontPackage fontPackage) {
        this.text = text;
        this.textConfig = textConfig;
        this.fontPackage = fontPackage;

        this.paintFactory = new PaintFactory(textConfig.textSize, this.fontPackage);
    }

    // 多线程渲染文字图片
    public List<ImageView> renderImageViews() throws Exception {
        final List<ImageView> textImgViews = new ArrayList<>();
        // Despite its name, this is the character count; the style's text size used for drawing
        // stays in textConfig.textSize.
        final int textSize = text.length();
        for (int i = 0; i < textSize; i++) {
            final char c = text.charAt(i);
            // 本地缓存
            Bitmap  bitmap = ColorHelper.getInstance().getCachedBitmap(c, textConfig.textSize);
            // A cache hit skips all drawing; on a miss the character is handled as a space, a
            // color-font glyph or a fallback drawn with the text paint.
            if (null == bitmap) {
                if (!Character.isSpaceChar(c)) {
                    // 非空字符
                    ColorFontInfo fontData = fontPackage.fontInfos.get(c);
                    // Only glyphs found in fontInfos are stored in the cache; fallback bitmaps
                    // from drawCharBitmap are redrawn on every run.
                    if (null != fontData) {
                        // 从字体集合查询
                        bitmap = renderGlyph(fontData);
                        // cache
                        ColorHelper.getInstance().cacheBitmap(c, textConfig.textSize, bitmap);
                    } else {
                        // 没有在彩色字体集合里, 先绘制一张字的图片
                        bitmap = drawCharBitmap(c);
                    }
                } else {
                    // 空格键 不绘制, 使用空白占位
                    L.e("call    char=" + c + "  this is a space!!");
                }
            }
            // 转 ImageView
            textImgViews.add(toImageView(bitmap));
        }
        return textImgViews;
    }

    /**
     * A null bitmap yields an empty view with no margins, half the text size wide and text size
     * plus line spacing extra tall. Otherwise the view is text size tall and its width follows the
     * bitmap's aspect ratio, e.g. a 50 x 64 bitmap at text size 64 gives scale 0.78125 and width
     * 50.
     */
    private ImageView toImageView(Bitmap bitmap) {
        if (null == bitmap) {
            final ImageView imageView = new ImageView(textConfig.getContext());
            final FlowLayout.LayoutParams vlp = new FlowLayout.LayoutParams((int) textConfig.textSize / 2, (int) textConfig.textSize + (int) textConfig.getLineSpacingExtra());
            imageView.setLayoutParams(vlp);
            return imageView;
        }
        // 计算 图片宽高
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        float scale = 1;
        // A square bitmap, or one with a zero side, keeps scale 1 and so gets a square view.
        if (w > 0 && h > 0 && w != h) {
            // 计算高宽比例
            scale = w * 1.0f / h;
        }
        // 设置
        final ImageView imageView = new ImageView(textConfig.getContext());
        final FlowLayout.LayoutParams vlp = new FlowLayout.LayoutParams((int) (scale * textConfig.textSize), (int) textConfig.textSize);
        // Item margin and line spacing are split in half on opposite sides, so two neighbouring
        // views end up one full margin apart.
        vlp.setMargins((int) textConfig.getItemMargin() / 2, (int) textConfig.getLineSpacingExtra() / 2, (int) textConfig.getItemMargin() / 2, (int) textConfig.getLineSpacingExtra() / 2);
        imageView.setLayoutParams(vlp);
        // 拉伸图片
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 赋值
        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    /**
     * Draws the character with the factory's text paint into a square bitmap of the text size,
     * whatever the glyph's real width.
     */
    private Bitmap drawCharBitmap(char text) {
        final Bitmap bitmap = Bitmap.createBitmap((int) textConfig.textSize, (int) textConfig.textSize, Bitmap.Config.ARGB_8888);
        final Canvas bitmapCanvas = new Canvas(bitmap);
        final Paint paint = paintFactory.getTextPaint();
        final Rect bound = new Rect();
        paint.getTextBounds(String.valueOf(text), 0, 1, bound);
        final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // 计算中心点偏移位置
        final float baseline = (textConfig.textSize - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The baseline centres the font's top-to-bottom box: with size 64, top -48 and bottom 12
        // it is (64 - 12 - 48) / 2 + 48 = 50, so the box spans 2 to 62. The x start is the centre
        // minus half the bounds width, and that half uses integer division.
        bitmapCanvas.drawText(String.valueOf(text), textConfig.textSize / 2 - bound.width() / 2, baseline, paint);
        return bitmap;
    }

    // 渲染一个彩色字体
    private Bitmap renderGlyph(ColorFontInfo fontData) {
        // The bitmap is textSize tall and its width follows pixelWidth / pixelHeight, so sx and sy
        // both come out as textSize / pixelHeight. Outlines are drawn before overlay images, so
        // the images cover the paths. The bitmap size is truncated to int, while sx and sy are
        // not.
        final Bitmap bitmap;
        final Canvas bitmapCanvas;
        if (null != fontData) {
            // This keeps the glyph's aspect ratio at a height of textSize, and fontData.pixelHeight
            // must be non-zero. With textSize 64, width 200 and height 256, the bitmap is 50 x 64
            // and sx = sy = 0.25.
            float w = textConfig.textSize * fontData.pixelWidth / fontData.pixelHeight;
            float h = textConfig.textSize;

            // 字体坐标到显示区域的缩放比例
            float sx = w / fontData.pixelWidth;
            float sy = h / fontData.pixelHeight;

            bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            // 绘制
            drawGlyphPaths(fontData, sx, sy, bitmapCanvas);
            drawComponents(sx, sy, bitmapCanvas, fontData.fillInfo);
        } else {
            // 无效的字体数据
            bitmap = null;
        }
        return bitmap;
    }

    // 绘制字体的轮廓（路径）
    private void drawGlyphPaths(ColorFontInfo fontData, float sx, float sy, Canvas bitmapCanvas) {
        // 字体集合 复合 路径
        ColorFillInfo GLOBAL_PAINT_INFO = fontData.fillInfo;

        // A part with its own fill info uses it; otherwise the glyph's fill info is used, which
        // may itself be null and is passed to the factory unchanged.
        for (final ModelPart part : fontData.partList) {
            // 自己的样式？
            final ColorFillInfo pathPaintInfo;
            if (part.fillInfo != null) {
                pathPaintInfo = part.fillInfo;
            } else {
                // 全局
                pathPaintInfo = GLOBAL_PAINT_INFO;
            }
            for (final Point2[] contour : part.outlinePoints) {
                // Paths and paints are fetched from the factory for every contour; each contour is
                // filled and, when a stroke applies, stroked on its own.
                final Path path = paintFactory.getPath();
                // 粗略生成字形的路径 - 2次贝塞尔曲线
                buildPath(path, contour, sx, sy);
                // 绘制一次填充的路径
                bitmapCanvas.drawPath(path, paintFactory.getXferPaint(pathPaintInfo));
                // A stroke is drawn when the chosen fill info has a positive stroke width or the
                // package's fill info does; fontPackage.fillInfo is read on every contour, so it
                // must be non-null.
                if ((null != pathPaintInfo && pathPaintInfo.strokeWidth > 0) || fontPackage.fillInfo.strokeWidth > 0) {
                    // 描边
                    bitmapCanvas.drawPath(path, paintFactory.getStrokePaint(pathPaintInfo));
                }
            }
        }
    }
    /**
     * Draws the overlay images listed in the glyph's fill info. Entry i is drawn only when imageX,
     * imageY, imageWidths and imageHeights all have an index i. The image is loaded at its listed
     * width and height, then scaled to span imageWidths[i] * sx by imageHeights[i] * sy output
     * pixels, whatever size the loader returned.
     */
    private void drawComponents(float sx, float sy, Canvas bitmapCanvas, ColorFillInfo globalPaint) {
        if (null != globalPaint && null != globalPaint.imageIds && globalPaint.imageIds.length > 0) {
            for (int i = 0; i < globalPaint.imageIds.length; i++) {
                if (i < globalPaint.imageX.length && i < globalPaint.imageY.length && i < globalPaint.imageWidths.length && i < globalPaint.imageHeights.length) {
                    // 加载图片资源
                    final Bitmap bitmap = paintFactory.loadBitmap(
                            globalPaint.imageIds[i], globalPaint.imageWidths[i], globalPaint.imageHeights[i]);
                    // 保护 当图片和填充信息对不齐的时候
                    if (i < globalPaint.imageX.length && i < globalPaint.imageY.length && i < globalPaint.imageWidths.length) {
                        final Matrix matrix = paintFactory.getMatrix();
                        final float scaleX = sx * globalPaint.imageWidths[i] / bitmap.getWidth();
                        final float scaleY = sy * globalPaint.imageHeights[i] / bitmap.getHeight();
                        // Scaling comes before translation, so the offsets below are in output
                        // pixels and are not scaled again.
                        matrix.postScale(scaleX, scaleY);
                        // 在基准点的偏移值 // 全局图片左上角对应在模板的
                        final float offsetX = globalPaint.imageX[i] * sx;
                        // Y is measured down from 256: imageY 200 with sy 0.25 gives (256 - 200) *
                        // 0.25 = 14, while X is only scaled, so imageX 40 gives 10.
                        final float offsetY = (256 - globalPaint.imageY[i]) * sy;
                        matrix.postTranslate(offsetX, offsetY);
                        // 绘制
                        bitmapCanvas.drawBitmap(bitmap,
                                        matrix, // 位置信息
                                paintFactory.getFillPaint());
                    }
                }
            }
        }
    }

    /**
     * 粗略生成字形的路径 - 2次贝塞尔曲线
     */
    private void buildPath(Path path, Point2[] contour, float sx, float sy) {
        // Point 0 starts the path with moveTo. A later point with index 1 adds a line; any other
        // point that is not last becomes the control of a quad ending at the next point, and that
        // next point is handled again on its own turn. E.g. A(0,0), B(10,0, index 0), C(10,10,
        // index 1) gives moveTo A, quadTo B to C, lineTo C and then lineTo A to close.
        int offset = 0;
        final int contour_len = contour.length;
        while (offset < contour_len) {
            final Point2 dot2 = contour[offset];
            if (offset == 0) {
                // 路径开始 move_to
                path.moveTo(dot2.x * sx, dot2.y * sy);
            } else {
                // 基本路径
                final int type = dot2.index; // 1: 直线点
                if (type == 1) {
                    // 直线
                    path.lineTo(dot2.x * sx, dot2.y * sy);
                } else if (offset < contour_len - 1) {
                    final Point2 dot2Next = contour[offset + 1];
                    if (null != dot2Next) {
                        // 2次贝塞尔曲线
                        path.quadTo(dot2.x * sx, dot2.y * sy, dot2Next.x * sx, dot2Next.y * sy);
                    }
                }
                // 收尾 - 从最后的点，回到起点
                if (offset == contour_len -1) {
                    // No close() is called: a fill closes the contour implicitly, but a stroke
                    // covers only the segments added here. A last point equal to the first adds
                    // nothing, and an empty contour adds no segments.
                    final Point2 dot2First = contour[0];
                    if (dot2First.x != dot2.x || dot2First.y != dot2.y) {
                        // 非同一点， 最后的点， 连接起点
                        if (type == 1) {
                            // 最后的点， 连接一条直线 闭合
                            path.lineTo(dot2First.x * sx, dot2First.y * sy);
                        } else {
                            // 最后的点， 连接一条弧线 闭合
                            path.quadTo(dot2.x * sx, dot2.y * sy, dot2First.x * sx, dot2First.y * sy);
                        }
                    }
                }
            }
            offset++;
        }
    }
}
