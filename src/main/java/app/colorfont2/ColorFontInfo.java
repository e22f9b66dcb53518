/*
 * Describes one colour-font character: its source image size, a default fill, per-state fills
 * keyed in a SparseArray, and a list of model parts, each pairing its own fill with arrays of
 * outline points. ModelPart and Point2 are inner, non-static classes, so each instance needs an
 * enclosing ColorFontInfo.
 */
package app.colorfont2;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 色彩字体详细信息
 */

public final class ColorFontInfo {
    public char character;              //字符
    public boolean visible;

    public int pixelWidth = 256;         //图像原始图尺寸
    public int pixelHeight = 256;        //图像原始图尺寸

    public ColorFillInfo fillInfo;              //默认填充信息
    public SparseArray<ColorFillInfo> fillInfos = new SparseArray<>();    //不同状态的填充信息
    public ArrayList<ModelPart> partList = new ArrayList<>();

    @Override
    public String toString() {
        return "ColorFontInfo{" +
                "partList=" + partList.toString() +
                '}';
    }

    //模型结构
    public class ModelPart {
        public ColorFillInfo fillInfo;
        public Point2[][] outlinePoints;

        @Override
        public String toString() {
            // Reports only the number of outlines, so outlinePoints must be set before this is
            // called.
            return "ModelPart{" +
                    "outlineArr=" + outlinePoints.length +
                    '}';
        }
    }

    public class Point2 {
        /**
         * 轮廓点坐标
         */
        public int index;
        public int x;
        public int y;

        /**
         * The first argument, named type, is what gets stored in index.
         */
        public Point2(int type, int x, int y) {
            this.index = type;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "[x=" + x + ", y=" + y + "]";
        }
    }
}
