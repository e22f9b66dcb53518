/*
 * Writes a flat zip from a list of files, and extracts a zip archive into a folder. Extraction
 * resolves each entry against the destination, skips entries whose canonical path falls outside
 * it, and renames .ttf and .apk entries to a name built from the destination and a timestamp.
 */
package app.common;

import j2w.team.common.log.L;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 把文件压缩成一个zip，条目名为文件名；a file listed twice (the media cover 1.jpg) goes in once
     */
    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        // The outer finally closes the zip stream even when a file fails, which can leave a
        // partial archive on disk.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            java.util.Set<String> names = new java.util.HashSet<>();
            for (File file : files) {
                if (!names.add(file.getName())) continue;
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    // Copies in 8 KB chunks; entries keep only the file name, so any folder
                    // structure is dropped.
                    for (int len; (len = in.read(buffer)) != -1; ) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
        }
    }


    /**
     * @param fileSrc  源文件路径
     * @param fileDes  目的文件路径
     * @param overcast 未使用，同名文件总会被覆盖
     */
    public static boolean unzipFile(String fileSrc, String fileDes, boolean overcast, String timestamp) {

        L.i("unZipFile  fileSrc=" + fileSrc + "  fileDes=" + fileDes);

        File desFolder = new File(fileDes);
        if (!desFolder.exists()) desFolder.mkdirs();
        try {
            ZipFile zipFile = new ZipFile(fileSrc);
            try {
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    File dir = new File(fileDes, entry.getName());
                    // Directory entries are created here, and only this lets later file entries
                    // inside them be written, because files get no parent directories of their
                    // own.
                    if (!isInsideFolder(desFolder, dir)) {
                        L.e("unZipFile  skip entry outside destination: " + entry.getName());
                        continue;
                    }
                    dir.mkdirs();
                    continue;
                }
                File file = new File(fileDes, entry.getName());
                if (!isInsideFolder(desFolder, file)) {
                    L.e("unZipFile  skip entry outside destination: " + entry.getName());
                    continue;
                }
                InputStream in = zipFile.getInputStream(entry);
                BufferedInputStream bis = new BufferedInputStream(in);
                try {
                // Renaming happens after the containment check, by plain concatenation, so fileDes
                // needs its trailing separator; with /sdcard/f/ and timestamp 123 every .ttf entry
                // becomes /sdcard/f/123.ttf, and the last one wins.
                if (file.getName().toLowerCase().endsWith(".ttf")) {
                    file = new File(fileDes + timestamp + ".ttf");
                } else if (file.getName().toLowerCase().endsWith(".apk")) {
                    file = new File(fileDes + timestamp + ".apk");
                }
                if (file.exists())
                    file.delete();
                FileOutputStream fos = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
                try {
                byte[] bufs = new byte[2048];
                int read;
                while ((read = bis.read(bufs, 0, 2048)) != -1) {
                    bos.write(bufs, 0, read);
                }
                bos.flush();
                } finally {
                    bos.close();
                }
                } finally {
                    bis.close();
                }
            }
            } finally {
                zipFile.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Canonical paths resolve .. and symbolic links, so an entry that leads from /d/x to /d/y is
     * rejected; appending the separator keeps /d/xy from counting as inside /d/x.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(folderPath) || targetPath.startsWith(folderPath + File.separator);
    }
}
