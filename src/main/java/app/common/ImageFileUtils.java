package app.common;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import j2w.team.common.log.L;

/**
 * Files handed to upload requests: the request's file field carries the file's content, Base64.
 */
public class ImageFileUtils {

    /** The content to send for the bytes; the request carries them, so no file is written (the name is the caller's). */
    public static String saveBytesToFile(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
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
