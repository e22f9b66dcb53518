package app.common;

import java.io.File;
import java.io.IOException;

import app.lorvitia.SystemFontManager;

/**
 * File operations that must not fail silently.
 */
public class FileOps {

    /** Copies src over dest (creating dest's folder). */
    public static void copyFile(File src, File dest) throws IOException {
        if (!FileUtils.copyFileWithOverwrite(src, dest, true)) {
            throw new IOException("copy failed: " + src + " -> " + dest);
        }
    }

    /** Makes a file under /system readable and writable through root; false without root. */
    public static boolean makeSystemWritable(String path) {
        return SystemFontManager.makeFileWritable(path);
    }
}
