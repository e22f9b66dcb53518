/*
 * Turns each character of a string, in order, into a Bitmap when run as a Callable, adding one
 * entry to the returned list per character, spaces included. Bitmaps are reused from ColorHelper's
 * shared cache, keyed by character and font size. On a miss, a color-font glyph is drawn from its
 * outline contours and overlay images, then cached. Characters missing from the font package and
 * space characters are drawn by drawCharBitmap and not cached. All paints, paths, matrices and
 * overlay images come from the PaintFactory built in the constructor.
 */
package font.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.colorfont.ColorHelper;
import app.colorfont2.ColorFillInfo;
import app.colorfont2.ColorFontInfo;
import app.colorfont2.ColorFontInfo.ModelPart;
import app.colorfont2.ColorFontInfo.Point2;
import app.colorfont2.FontPackage;
import app.paint.PaintFactory;

import j2w.team.common.log.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// 将文字逐个渲染成位图
public class TextBitmapTask implements Callable {
    private final String text;
    /**
     * Serves as the cache key, as the height of every drawn bitmap and, truncated to int, as the
     * side of the square fallback bitmaps.
     */
    private final float fontSize;
    private final PaintFactory paintFactory;
    private FontPackage fontPackage;

    @Override
    public Object call() throws Exception {
        // Returns the List<Bitmap> from renderBitmaps as a raw Object, so a Future from an
        // executor yields that list.
        return renderBitmaps();
    }

    public TextBitmapTask(String text, float fontSize, FontPackage fontPackage) {
        this.text = text;
        this.fontSize = fontSize;
        this.fontPackage = fontPackage;

        this.paintFactory = new PaintFactory(fontSize, this.fontPackage);
    }

    // 多线程渲染文字图片
    public List<Bitmap> renderBitmaps() throws Exception {
        // This is the character count, used to presize the list; the drawing size is fontSize.
        final int textSize = text.length();
        final ArrayList<Bitmap> textBitmaps = new ArrayList<Bitmap>(textSize);
        Bitmap bitmap;
        for (int i = 0; i < textSize; i++) {
            final char c = text.charAt(i);
            // 本地缓存
            bitmap = ColorHelper.getInstance().getCachedBitmap(c, fontSize);
            if (null == bitmap) {
                if (!Character.isSpaceChar(c)) {
                    // 非空字符
                    ColorFontInfo fontData = fontPackage.fontInfos.get(c);
                    // Only glyphs found in fontInfos are stored in the cache; fallback and space
                    // bitmaps are created again on every run.
                    if (null != fontData) {
                        // 从字体集合查询
                        bitmap = renderGlyph(fontData);
                        // cache
                        ColorHelper.getInstance().cacheBitmap(c, fontSize, bitmap);
                    } else {
                        // 没有在彩色字体集合里, 先绘制一张字的图片
                        bitmap = drawCharBitmap(c);
                        L.e("call  char='" + c + "'  not in color font!!");
                    }
                } else {
                    // Space characters still get a blank bitmap, so the list keeps one entry per
                    // character in string order.
                    bitmap = drawCharBitmap(c);// 直接绘制空白的/空格键
                    L.e("call  char='" + c + "'  this is a space!!");
                }
            }
            // 保存
            textBitmaps.add(bitmap);
        }
        return textBitmaps;
    }


    private Bitmap drawCharBitmap(char text) {
        final Bitmap bitmap;
        if (!Character.isSpaceChar(text)) {
            bitmap = Bitmap.createBitmap((int) fontSize, (int) fontSize, Bitmap.Config.ARGB_8888);
            final Canvas bitmapCanvas = new Canvas(bitmap);
            final Paint paint = paintFactory.getTextPaint();
            final Rect bound = new Rect();
            paint.getTextBounds(String.valueOf(text), 0, 1, bound);
            final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // 计算中心点偏移位置
            final float baseline = (fontSize - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // The baseline centres the font's top-to-bottom box: with fontSize 48, top -40 and
            // bottom 10 it is (48 - 10 - 40) / 2 + 40 = 39, so the box spans -1 to 49. With bounds
            // width 30, x is 24 - 15 = 9.
            bitmapCanvas.drawText(String.valueOf(text), fontSize / 2 - bound.width() / 2, baseline, paint);
            L.i("createBitmapByDrawText  text=" + text );
        } else {
            // 如果是空显示空白
            if (' ' == text) {
                // The cast comes before the division, so fontSize 25.5 gives 25 / 2 = 12 pixels
                // wide.
                bitmap = Bitmap.createBitmap((int) fontSize / 2, (int) fontSize, Bitmap.Config.ARGB_8888);
                L.i("createBitmapByDrawText  半角空格");
            } else if ('　' == text) {
                bitmap = Bitmap.createBitmap((int) fontSize, (int) fontSize, Bitmap.Config.ARGB_8888);
                L.i("createBitmapByDrawText  全角空格");
            } else {
                bitmap = Bitmap.createBitmap((int) fontSize, (int) fontSize, Bitmap.Config.ARGB_8888);
                L.i("createBitmapByDrawText  anyOther?? text=(" + text + ")");
            }
        }
        return bitmap;
    }

    // 渲染一个彩色字体
    private Bitmap renderGlyph(ColorFontInfo fontData) {
        // The width follows pixelWidth / pixelHeight at a height of fontSize, so sx and sy both
        // equal fontSize / pixelHeight. Outlines are drawn before overlay images, so the images
        // cover the paths.
        final Bitmap bitmap;
        final Canvas bitmapCanvas;
        if (null != fontData) {
            // This keeps the glyph's aspect ratio at a height of fontSize, and fontData.pixelHeight
            // must be non-zero. With fontSize 64, width 200 and height 256, w = 50 and h = 64, so
            // sx = sy = 0.25.
            float w = fontSize * fontData.pixelWidth / fontData.pixelHeight;
            float h = fontSize;

            // 字体坐标到显示区域的缩放比例
            float sx = w / fontData.pixelWidth;
            float sy = h / fontData.pixelHeight;

            // Both sides truncate to int, so a computed width of 48.7 gives a 48-pixel bitmap
            // while sx keeps its exact value.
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
        // mark 字体集合 复合 路径
        ColorFillInfo GLOBAL_PAINT_INFO = fontData.fillInfo;

        for (final ModelPart part : fontData.partList) {
            // 自己的样式？
            final ColorFillInfo pathPaintInfo;
            // A part with its own fill info uses it; otherwise the glyph's fill info is used,
            // which may itself be null and is passed to the factory unchanged.
            if (part.fillInfo != null) {
                pathPaintInfo = part.fillInfo;
            } else {
                // 全局
                pathPaintInfo = GLOBAL_PAINT_INFO;
            }
            // Fill and stroke paints are fetched once per part and shared by all its contours; the
            // stroke paint is fetched even when no stroke is drawn.
            final Paint fillPaint = paintFactory.getXferPaint(pathPaintInfo);
            final Paint strokePaint = paintFactory.getStrokePaint(pathPaintInfo);

            for (final Point2[] contour : part.outlinePoints) {
                final Path path = paintFactory.getPath();
                // 粗略生成字形的路径 - 2次贝塞尔曲线
                buildPath(path, contour, sx, sy);
                // 绘制一次填充的路径
                bitmapCanvas.drawPath(path, fillPaint);
                // A stroke is drawn when the chosen fill info has a positive stroke width or the
                // package's fill info does; fontPackage.fillInfo must therefore be non-null.
                if ((null != pathPaintInfo && pathPaintInfo.strokeWidth > 0) || fontPackage.fillInfo.strokeWidth > 0) {
                    // 描边
                    bitmapCanvas.drawPath(path, strokePaint);
                }
            }
        }
    }


    /**
     * Draws the overlay images listed in the glyph's fill info. The outer check covers only ids,
     * widths and heights, so an entry lacking imageX or imageY is loaded but not drawn. Each drawn
     * image is scaled to span imageWidths[i] * sx by imageHeights[i] * sy output pixels, whatever
     * size the loader returned.
     */
    private void drawComponents(float sx, float sy, Canvas bitmapCanvas, ColorFillInfo globalPaint) {
        if (null != globalPaint && null != globalPaint.imageIds && globalPaint.imageIds.length > 0) {
            for (int i = 0; i < globalPaint.imageIds.length; i++) {
                if (i < globalPaint.imageIds.length && i < globalPaint.imageWidths.length && i < globalPaint.imageHeights.length) {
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
                                 // 在基准点的偏移值 // 全局图片左上角对应在模板的( 0- 256 像素)
                                 // y 坐标系不一样
                        final float offsetX = globalPaint.imageX[i] * sx;
                         // Y is measured down from 256: imageY 56 with sy 0.5 gives (256 - 56) *
                         // 0.5 = 100.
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
     * Uses the glyph's backgroundId when its viewState is 0 and the id is not -1; otherwise it
     * falls back to the package's backgroundId, which needs fontPackage.fillInfo to be non-null.
     * The image is loaded scaled to width by height and drawn at the origin; a null result draws
     * nothing.
     */
    private void drawBackground(ColorFillInfo globalPaint, Canvas bitmapCanvas, int width, int height) {
        // 读取背景图
        int backgroundId;
        if (null != globalPaint && globalPaint.viewState == 0 && globalPaint.backgroundId != -1) {
            // 全局的背景
            backgroundId = globalPaint.backgroundId;
        } else {
            // 字体集合
            backgroundId = fontPackage.fillInfo.backgroundId;
        }
        L.i("drawBackground ...   backgroundId=" + backgroundId );
        if (null != globalPaint) {
            L.i("drawBackground ...   viewState=" + globalPaint.viewState + "   id=" + globalPaint.backgroundId );
        }
        final Bitmap bitmap = paintFactory.loadScaledBitmap(backgroundId, width, height);
        // 背景
        if (null != bitmap) {
            bitmapCanvas.drawBitmap(bitmap, 0, 0, paintFactory.getFillPaint());
        }
    }

    /**
     * 粗略生成字形的路径 - 2次贝塞尔曲线
     */
    private void buildPath(Path path, Point2[] contour, float sx, float sy) {
        // Point 0 starts the path with moveTo, a later point with index 1 adds a line, and any
        // other non-last point is the control of a quad ending at the next point. E.g. P(0,0),
        // Q(5,5, index 0), R(10,0, index 0) gives moveTo P and quadTo Q to R. R is last and not a
        // line point, so it adds no segment of its own; it differs from P, so the path is closed
        // with quadTo R to P.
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
