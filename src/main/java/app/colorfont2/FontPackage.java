/*
 * Describes one font package file and the cache folders derived from its name: shade, frame and
 * small-picture images sit beside the file in a folder named after the file name up to its first
 * dot. The constructor creates those three folders when they are missing. Bitmaps loaded from them
 * can be held in per-kind SparseArray caches keyed by resource id, and the get*Path methods build
 * each image's file path as folder + id + ".png".
 */
package app.colorfont2;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.File;

/**
 * 包格式
 */

public final class FontPackage {
    public String path;                  //包路径
    public String tag;
    public ColorFillInfo fillInfo;       //包填充信息

    public SparseArray<ColorFontInfo> fontInfos = new SparseArray<>();     //包字体颜色设置

    public String label;
    public String code;

    private SparseArray<Bitmap> shadeBitmaps = new SparseArray<>();    //阴影图
    private SparseArray<Bitmap> frameBitmaps = new SparseArray<>();    //边框图
    private SparseArray<Bitmap> smallPicBitmaps = new SparseArray<>();    //小图

    //资源文件夹
    private String unzipDir;           //包内容解压后缓存路径
    private String shadeDir;           //阴影图资源路径
    private String frameDir;           //边框图资源路径
    private String smallPicDir;           //小图资源路径

    public FontPackage(File file) {
        path = file.getPath();
        // For /a/b/pack.v1.zip this gives /a/b/pack/, cutting at the first dot; a name with no dot
        // makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
        String absPath = file.getParentFile().getAbsolutePath() + "/" + file.getName().substring(0, file.getName().indexOf(".")) + "/";
        // absPath already ends with a slash, so this gives /a/b/pack//unzipttf, and unlike the
        // other three folders it has no trailing slash.
        unzipDir = absPath + "/unzipttf";
        shadeDir = absPath + "shade/";
        frameDir = absPath + "frame/";
        smallPicDir = absPath + "smallpic/";

        fillInfo = new ColorFillInfo();

        // mkdirs also creates any missing parent folders, such as the per-package folder itself.
        if (!new File(shadeDir).exists()) {
            new File(shadeDir).mkdirs();
        }
        if (!new File(frameDir).exists()) {
            new File(frameDir).mkdirs();
        }
        if (!new File(smallPicDir).exists()) {
            new File(smallPicDir).mkdirs();
        }
    }

    public void putShadeBitmap(int fillBitmapId, Bitmap shadeBitmap) {
        // A negative id or null bitmap is dropped without notice; an id already present is
        // replaced.
        if (fillBitmapId >= 0 && shadeBitmap != null) {
            shadeBitmaps.put(fillBitmapId, shadeBitmap);
        }
    }

    public Bitmap getShadeBitmap(int fillBitmapId) {
        return shadeBitmaps.get(fillBitmapId);
    }

    public void putFrameBitmap(int strokeBitmapId, Bitmap frameBitmap) {
        if (strokeBitmapId >= 0 && frameBitmap != null) {
            frameBitmaps.put(strokeBitmapId, frameBitmap);
        }
    }

    public Bitmap getFrameBitmap(int strokeBitmapId) {
        return frameBitmaps.get(strokeBitmapId);
    }

    public void putSmallPicBitmap(int fillBitmapId, Bitmap smallPicBitmap) {
        if (fillBitmapId >= 0 && smallPicBitmap != null) {
            smallPicBitmaps.put(fillBitmapId, smallPicBitmap);
        }
    }

    public Bitmap getSmallPicBitmap(int fillBitmapId) {
        return smallPicBitmaps.get(fillBitmapId);
    }

    public String getUnzipDir() {
        return unzipDir;
    }

    public String getShadeDir() {
        return shadeDir;
    }

    public String getFrameDir() {
        return frameDir;
    }

    public String getSmallPicDir() {
        return smallPicDir;
    }

    public String getShadePath(int shadeResId) {
        return buildPath(shadeDir, shadeResId);
    }

    public String getFramePath(int frameResId) {
        return buildPath(frameDir, frameResId);
    }

    public String getSmallPicPath(int smallPicResId) {
        return buildPath(smallPicDir, smallPicResId);
    }

    private String buildPath(String dir, int resId) {
        // For shadeDir /a/b/pack/shade/ and id 7 this returns /a/b/pack/shade/7.png.
        return dir + resId + ".png";
    }
}
