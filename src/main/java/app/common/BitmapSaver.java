package app.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.data.AppConstants;
import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

/**
 * Writes bitmaps to files (JPEG for .jpg/.jpeg names, PNG otherwise) and reads them back scaled.
 */
public class BitmapSaver {

    /** Saves into the app's image folder (AppConstants.imageDir); null on failure. */
    public static File saveBitmap(Bitmap bitmap, String name) {
        return write(bitmap, new File(AppConstants.imageDir, name), false);
    }

    /** Saves under dir of the external storage; notifyGallery lets the gallery index it. Null on failure. */
    public static File saveBitmap(Bitmap bitmap, String dir, String name, boolean notifyGallery) {
        return write(bitmap, new File(new File(Environment.getExternalStorageDirectory(), dir), name), notifyGallery);
    }

    public static void saveToStorage(Bitmap bitmap, String dir, String name, boolean notifyGallery) {
        saveBitmap(bitmap, dir, name, notifyGallery);
    }

    static File write(Bitmap bitmap, File file, boolean notifyGallery) {
        if (bitmap == null) {
            return null;
        }
        file.getParentFile().mkdirs();
        String lower = file.getName().toLowerCase();
        boolean jpeg = lower.endsWith(".jpg") || lower.endsWith(".jpeg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            L.e("saveBitmap " + file + ": " + e.getMessage());
            return null;
        }
        if (notifyGallery) {
            J2WHelper.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file;
    }

    /** The image at path, shrunk by a power of two to about reqWidth x reqHeight; null if unreadable. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
