/*
 * Static java.io helpers that log failures through L rather than throw; those that return a result
 * give false or null on failure. Copying, reading text and serialization all stream through the
 * private copy loop with an 8 KB buffer, and text is decoded and encoded as UTF-8. Writers create
 * the target's parent folders before opening it. Assets come from the app-wide J2WHelper context,
 * except in readAssetText, which takes a Context.
 */
package app.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

/**
 * File helpers: copying, deleting, reading and writing text, and saving small maps.
 */
public class FileUtils {

    /** Copies an asset into dir (created when missing), under the asset's own name. */
    public static void copyAssetToDir(String assetName, String dir) {
        // The asset name may hold folders, e.g. fonts/a.ttf lands in dir/fonts/a.ttf, so the
        // target's parent is created, not just dir.
        File target = new File(dir, assetName);
        target.getParentFile().mkdirs();
        // Resources open in order, so a missing asset throws from open before the output stream
        // exists and no target file is created; the exception is logged.
        try (InputStream in = J2WHelper.getInstance().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        } catch (IOException e) {
            L.e("copyAssetToDir " + assetName + ": " + e.getMessage());
        }
    }

    public static boolean copyFileByPath(String srcPath, String destPath, boolean overwrite) {
        return copyFileWithOverwrite(new File(srcPath), new File(destPath), overwrite);
    }

    /** False when the source is missing, or the target exists and may not be overwritten. */
    public static boolean copyFileWithOverwrite(File src, File dest, boolean overwrite) {
        // Example: with overwrite false and dest present, it returns false and leaves dest
        // untouched; a folder as src also fails, since isFile is false.
        if (!src.isFile() || (dest.exists() && !overwrite)) {
            return false;
        }
        // A bare relative name has no parent, and the null check keeps mkdirs from being called on
        // null.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing dest before the copy starts.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            L.e("copyFile " + src + ": " + e.getMessage());
            return false;
        }
    }

    /** Deletes dir with everything in it. */
    public static void deleteDirectory(File dir) {
        deleteRecursive(dir, false);
    }

    /** Deletes file, or a folder's contents and, unless keepRoot, the folder itself. */
    public static void deleteRecursive(File file, boolean keepRoot) {
        // A null or missing file ends the recursion quietly.
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so a file skips the loop. Children are deleted
        // depth first, so each folder is empty by the time it is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child, false);
            }
        }
        // Children always recurse with keepRoot false; for a plain file, keepRoot true deletes
        // nothing.
        if (!keepRoot) {
            file.delete();
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFileText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            L.e("readFileText " + file + ": " + e.getMessage());
            return null;
        }
    }

    public static String readAssetText(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return readText(in);
        } catch (IOException e) {
            L.e("readAssetText " + assetName + ": " + e.getMessage());
            return null;
        }
    }

    public static void writeStringToFile(String text, File file, boolean append) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // append true adds to the end of the file; false replaces its contents.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            L.e("writeStringToFile " + file + ": " + e.getMessage());
        }
    }

    public static void writeTextFile(String path, String text) {
        writeStringToFile(text, new File(path), false);
    }

    /** Renames dir/from to dir/to, replacing an existing dir/to. */
    public static void renameFile(String dir, String from, String to) {
        File target = new File(dir, to);
        // Neither the delete's nor the rename's boolean result is checked, so callers get no sign
        // of either outcome.
        target.delete();
        new File(dir, from).renameTo(target);
    }

    public static void serializeObject(HashMap<String, String> map, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Java serialization writes the HashMap with its String keys and values; deserializeObject
        // reads it back as Object for the caller to cast.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(map);
        } catch (IOException e) {
            L.e("serializeObject " + path + ": " + e.getMessage());
        }
    }

    /** The object saved at path, or null when there is none. */
    public static Object deserializeObject(String path) {
        File file = new File(path);
        // A missing path, or a folder, returns null before any stream opens, without a log line.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // ClassNotFoundException is caught with IOException, so a stream naming an unknown
            // class also yields null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            L.e("deserializeObject " + path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The int is widened to long for StringUtils.formatFileSize.
     */
    public static String formatSize(int size) {
        return StringUtils.formatFileSize(size);
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // All bytes are collected before decoding, so a multi-byte character split across two
        // reads is decoded whole.
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream, and n can be less than the buffer length, so only
        // n bytes are written each pass.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
