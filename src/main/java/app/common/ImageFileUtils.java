package app.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

/**
 * Files handed to upload requests: the request's file field carries the file's path.
 */
public class ImageFileUtils {

    /** Writes the bytes to a new file in the cache folder and returns its path; null on failure. */
    public static String saveBytesToFile(byte[] bytes) {
        File file = new File(J2WHelper.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file.getAbsolutePath();
        } catch (IOException e) {
            L.e("saveBytesToFile: " + e.getMessage());
            return null;
        }
    }

    /** The path to send for the zip at zipPath; null when there is no such file. */
    public static String prepareUploadFile(String zipPath) {
        File zip = new File(zipPath);
        return zip.isFile() ? zip.getAbsolutePath() : null;
    }
}
