package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.File;

import j2w.team.mvp.presenter.J2WHelper;

/**
 * Bitmaps from resources, tinted copies, and saving to a path.
 */
public class BitmapUtils {

    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(J2WHelper.getInstance().getResources(), resId);
    }

    /** Saves to path (JPEG for .jpg/.jpeg, PNG otherwise); notifyGallery lets the gallery index it. */
    public static void saveBitmap(Bitmap bitmap, String path, boolean notifyGallery) {
        BitmapSaver.write(bitmap, new File(path), notifyGallery);
    }

    /** A copy of bitmap with every visible pixel in color, keeping its alpha. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
