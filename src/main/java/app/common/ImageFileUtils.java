package app.common;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

/**
 * Files handed to upload requests: the request's file field carries the file's content, Base64.
 */
public class ImageFileUtils {

    /** Writes the bytes to a new file in the cache folder and returns their content to send; null on failure. */
    public static String saveBytesToFile(byte[] bytes) {
        File file = new File(J2WHelper.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            L.e("saveBytesToFile: " + e.getMessage());
            return null;
        }
    }

    /** The content to send for the zip at zipPath; null when there is no such file or it can't be read. */
    public static String prepareUploadFile(String zipPath) {
        File zip = new File(zipPath);
        byte[] bytes = new byte[(int) zip.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(zip))) {
            in.readFully(bytes);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            L.e("prepareUploadFile: " + e.getMessage());
            return null;
        }
    }
}
