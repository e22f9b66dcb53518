/*
 * Zips a file or directory tree into an archive, and extracts an archive into a directory, reading
 * and writing entry names in the GBK charset. compress opens the output streams and hands the
 * recursion to addToZip. decompress walks the entries and uses isInsideDir to skip any whose
 * resolved path falls outside the target. compress rethrows failures as RuntimeException, while
 * decompress only prints them.
 */
package app.common;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;

public class ZipUtil {
	private static final String ZIP_CHARSET = "GBK";
	private static final int BUFFER_SIZE = 1024;

	public static void compress(String srcFilePath, String zipFilePath) {
		OutputStream out = null;
		BufferedOutputStream bos = null;
		ZipOutputStream zos = null;
		try {
			out = new FileOutputStream(zipFilePath);
			bos = new BufferedOutputStream(out);
			zos = new ZipOutputStream(bos, Charset.forName(ZIP_CHARSET));
			File src = new File(srcFilePath).getAbsoluteFile();
			// For a directory, entries are named relative to its inside, so the directory itself
			// gets no entry; for a single file the parent is the root, so the entry is just the
			// file name.
			String rootPath = src.isDirectory() ? src.getPath() : src.getParent();
			addToZip(src, rootPath, zos);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally{
			try {
				if (zos != null) {
					zos.finish();
					zos.close();
				}
				if (bos != null) {
					bos.close();
				}
				if(out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void addToZip(File srcFile, String rootPath, ZipOutputStream zos) throws Exception{
		InputStream in = null;
		BufferedInputStream bis = null;
		File[] fileList = srcFile.isDirectory() ? srcFile.listFiles() : new File[] {srcFile};
		byte[] buf = new byte[BUFFER_SIZE];
		int len;
		for (File file : fileList) {
			if (file.isDirectory()) {
				// Cutting rootPath plus one separator gives the relative name, e.g. root /a/cms
				// and /a/cms/x give "x/", and the trailing slash marks a directory entry before
				// its children are added.
				String name = file.getPath().substring(rootPath.length() + 1).replace(File.separatorChar, '/') + "/";
				ZipEntry entry = new ZipEntry(name);
				zos.putNextEntry(entry);
				addToZip(file, rootPath, zos);
			} else {
				String name = file.getPath().substring(rootPath.length() + 1).replace(File.separatorChar, '/');
				in = new FileInputStream(file);
				try {
					bis = new BufferedInputStream(in);
					ZipEntry entry = new ZipEntry(name);
					zos.putNextEntry(entry);
					
					while ((len = bis.read(buf, 0, BUFFER_SIZE)) != -1) {
						zos.write(buf, 0, len);
					}
					bis.close();
				} finally {
					in.close();
				}
			}
		}

	}

	public static void decompress(String zipFilePath, String targetPath) {
		ZipFile zin = null;
		try {
			zin = new ZipFile(zipFilePath, Charset.forName(ZIP_CHARSET));
			Enumeration<? extends ZipEntry> enumeration = zin.entries();
			ZipEntry entry = null;
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = 0;
			File baseDir = new File(targetPath);
			while (enumeration.hasMoreElements()) {
				entry = enumeration.nextElement();	
				if(entry.isDirectory()){
					// targetPath is joined to the entry name with no separator, so it needs a
					// trailing one, e.g. "/out/" plus "a/b.txt".
					File dir = new File(targetPath + entry.getName());
					if (!isInsideDir(baseDir, dir)) {
						continue;
					}
					dir.mkdirs();
				}else{
					File desFile = new File(targetPath + entry.getName());
					// Entries such as "../x" resolve outside baseDir and are skipped instead of
					// written.
					if (!isInsideDir(baseDir, desFile)) {
						continue;
					}
					BufferedInputStream zipIn = new BufferedInputStream(zin.getInputStream(entry));
					File parent = desFile.getParentFile();
					// Parent directories are created here because an archive may list files
					// without separate directory entries.
					if (parent != null && !parent.exists()){
						parent.mkdirs();
					}
					FileOutputStream os = new FileOutputStream(desFile); 
					try {
						BufferedOutputStream bos = new BufferedOutputStream(os, BUFFER_SIZE);
						while ((len = zipIn.read(buffer, 0, BUFFER_SIZE)) != -1) {
							os.write(buffer, 0, len);
						}
						bos.flush();
						bos.close();
					} finally {
						os.close();
						zipIn.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zin != null) {
					zin.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Appending the separator keeps a sibling such as /out2/f from matching base /out, while
		// the base path itself still matches through equals.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * Manual run that compresses a fixed local directory into a fixed archive path.
	 */
	public static void main(String[] args) throws Exception {
		String srcFilePath = "D:/test/cms";
		String zipFilePath = "D:/test/zip/压缩文件.zip";
		compress(srcFilePath, zipFilePath);
		System.out.println("********执行成功**********");
	}
}
