package app.font;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Utility class for compressing/decompress files and byte arrays using
 * GZIP.
 */
final class GzipUtils {
    /**
     * This sets the copy chunk size only; inputs of any length are streamed through in chunks of
     * this many bytes.
     */
    private static final int BUFFER_SIZE = 1024;
    private static final String GZIP_SUFFIX = ".gz";

    /***
     * Compress a byte array to a byte array.
     *
     * @param input the data to compress
     * @return the data in its compressed state
     */
    public static byte[] compress(byte[] input) throws Exception {
        // The whole result is held in memory. gzipStream has already closed baos through the GZIP
        // stream, and closing a byte-array stream has no effect, so reading it afterwards still
        // works.
        ByteArrayInputStream bais = new ByteArrayInputStream(input);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        gzipStream(bais, baos);

        byte[] output = baos.toByteArray();

        baos.flush();
        baos.close();
        bais.close();

        return output;
    }

    /**
     * Compress a file with the GZIP algorithm.
     *
     * @param fileToCompress The file to compress.
     * @throws Exception If there is an issue reading or writing the
     *                   compressed file.
     */
    public static void compressFile(File fileToCompress) throws Exception {
        // Deletes the original file by default.
        compressFile(fileToCompress, true);
    }

    /**
     * Compress a file with the GZIP algorithm.
     *
     * @param fileToCompress       The file to compress.
     * @param deleteOriginalOnExit When true, the original file is removed
     *                             immediately after compression.
     * @throws Exception If there is an issue reading or writing the
     *                   compressed file.
     */
    private static void compressFile(File fileToCompress, boolean deleteOriginalOnExit) throws Exception {
        FileInputStream fis = new FileInputStream(fileToCompress);
        // The output is the input path plus ".gz", so "a.ttf" becomes "a.ttf.gz". An existing file
        // at that path is truncated.
        FileOutputStream fos = new FileOutputStream(fileToCompress.getPath() + GZIP_SUFFIX);

        //compress the src
        gzipStream(fis, fos);

        //close streams
        fis.close();
        fos.flush();
        fos.close();

        //delete the original file if requested.
        if (deleteOriginalOnExit) {
            // This is reached only if compression did not throw, so a failed compression leaves
            // the original in place. The result of delete is ignored.
            fileToCompress.delete();
        }
    }

    /**
     * Closes targetStream, because the GZIP stream closes what it wraps, but never srcStream;
     * callers close the source. finish() writes the trailer, so even empty input gives a complete
     * gzip stream.
     */
    private static void gzipStream(InputStream srcStream, OutputStream targetStream) throws Exception {
        GZIPOutputStream gzipTarg = new GZIPOutputStream(targetStream);

        //write compressed file
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = srcStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            gzipTarg.write(buffer, 0, len);
        }

        //finish up and close the target stream
        gzipTarg.finish();
        gzipTarg.flush();
        gzipTarg.close();
    }

    /**
     * Compress a file with the GZIP algorithm.
     *
     * @param fileToCompress The path to the file to compress.
     * @throws Exception If there is an issue reading or writing the
     *                   compressed file.
     */
    public static void compressPath(String fileToCompress) throws Exception {
        compressPath(fileToCompress, true);
    }

    /**
     * Compress a file with the GZIP algorithm.
     *
     * @param fileToCompress       The path to file to compress.
     * @param deleteOriginalOnExit When true, the original file is removed
     *                             immediately after compression.
     * @throws Exception If there is an issue reading or writing the
     *                   compressed file.
     */
    private static void compressPath(String fileToCompress, boolean deleteOriginalOnExit) throws Exception {
        compressFile(new File(fileToCompress), deleteOriginalOnExit);
    }

    /**
     * Decompresses a byte array.
     *
     * @param input The compressed data.
     * @return The decompressed data.
     * @throws Exception If there is an issue reading or writing the
     *                   decompressed array.
     */
    static byte[] decompress(byte[] input) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(input);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        gunzipStream(bais, baos);

        byte[] output = baos.toByteArray();

        baos.flush();
        baos.close();
        bais.close();

        return output;
    }

    /**
     * Decompresses a file with the GZIP algorithm.
     *
     * @param gzipFile The compressed file.
     * @throws Exception If there is an issue reading or writing the
     *                   decompressed file.
     */
    public static void decompressFile(File gzipFile) throws Exception {
        decompressFile(gzipFile, true);
    }

    /**
     * Decompresses a file with the GZIP algorithm.
     *
     * @param gzipFile             The compressed file.
     * @param deleteOriginalOnExit When true, the original file is removed
     *                             immediately after decompression.
     * @throws Exception If there is an issue reading or writing the
     *                   decompressed file.
     */
    private static void decompressFile(File gzipFile, boolean deleteOriginalOnExit) throws Exception {
        FileInputStream fis = new FileInputStream(gzipFile);
        // replace drops every ".gz" in the path, not just a trailing one, so "x.gz.d/a.gz" becomes
        // "x.d/a".
        FileOutputStream fos = new FileOutputStream(gzipFile.getPath().replace(GZIP_SUFFIX, ""));

        gunzipStream(fis, fos);

        //close streams
        fis.close();
        fos.flush();
        fos.close();

        //delete the original file if requested.
        if (deleteOriginalOnExit) {
            // This is reached only without an exception. The result of delete is ignored.
            gzipFile.delete();
        }
    }

    /**
     * The GZIPInputStream constructor reads the header, so non-gzip input throws here before
     * anything is written. This closes srcStream but not targetStream, the reverse of gzipStream.
     */
    private static void gunzipStream(InputStream srcStream, OutputStream targetStream) throws Exception {
        GZIPInputStream gzis = new GZIPInputStream(srcStream);

        //write decompressed file
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = gzis.read(buffer, 0, BUFFER_SIZE)) != -1) {
            targetStream.write(buffer, 0, len);
        }

        //finish up and close source
        gzis.close();
    }

    /**
     * Decompresses a file with the GZIP algorithm.
     *
     * @param gzipPath The path to the compressed file.
     * @throws Exception If there is an issue reading or writing the
     *                   decompressed file.
     */
    public static void decompressPath(String gzipPath) throws Exception {
        decompressPath(gzipPath, true);
    }

    /**
     * Decompresses a file with the GZIP algorithm.
     *
     * @param gzipPath             The path to the compressed file.
     * @param deleteOriginalOnExit When true, the original file is removed
     *                             immediately after decompression.
     * @throws Exception If there is an issue reading or writing the
     *                   decompressed file.
     */
    public static void decompressPath(String gzipPath, boolean deleteOriginalOnExit) throws Exception {
        decompressFile(new File(gzipPath), deleteOriginalOnExit);
    }
}
