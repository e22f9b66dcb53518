/*
 * Writes a ZIP-style archive to a file or stream. Each ArchiveEntry writes its own local record
 * through the little-endian write methods, which count every byte in written so that entries and
 * the end record can compute offsets. finish must come after all addEntry calls: it writes each
 * entry's central record, then a DownloadCallbacks end record with the directory's offset and
 * size, and closes the stream.
 */
package app.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.logging.AppLogger;
import app.logging.AppLoggerFactory;

public class ZipWriter {

	OutputStream out = null;
	String path;
	/**
	 * Counts bytes written through this class since construction, not the stream's true position.
	 * The OutputStream constructor starts it at 0 whatever the stream already holds.
	 */
	int written = 0;
	List<ArchiveEntry> entries = new LinkedList<ArchiveEntry>();
	Set<String> names = new HashSet<>();
	private static AppLogger logger;

	public ZipWriter(OutputStream os) throws IOException {
		out = os;
	}

	public ZipWriter(File f) throws IOException {
		path = f.getAbsolutePath();
		open(f);
	}

	public ZipWriter(String path) throws IOException {
		this.path = path;
		open(new File(this.path));
	}

	private void open(File file) throws IOException {
		// An existing file is deleted first so the archive starts empty.
		if(file.exists())
			file.delete();
		out = new FileOutputStream(file);
		if(getLogger().isDebugEnabled())
			ArchiveDebug.logOutputOpened(getLogger());
	}
	
	private static AppLogger getLogger() {
		if(logger == null)
			logger = AppLoggerFactory.getLogger(ZipWriter.class.getName());
		
		return logger;
	}

	public void addEntry(ArchiveEntry entry) throws IOException {
		String name = entry.getName();
		// Names are compared exactly, and a repeated name is skipped with a warning with nothing
		// written for it.
		if (names.contains(name)) {
			// A file path has already been added to the output. Skip this one.
			getLogger().warning("Skipping duplicate file in output: " + name);
		} else {
			entry.writeLocalEntry(this);
			entries.add(entry);
			names.add(name);
			if(getLogger().isDebugEnabled())
				ArchiveDebug.logEntryAdded(getLogger(), entry);
		}
	}

	public void finish() throws IOException {
		try {
			DownloadCallbacks end = new DownloadCallbacks();
			end.centralDirectoryOffset = getWritten();
			// The cast keeps only the low 16 bits of the entry count.
			end.entriesOnDisk = end.totalEntries = (short) entries.size();
			for (ArchiveEntry e : entries)
				e.writeCentralEntry(this);
			end.centralDirectorySize = getWritten() - end.centralDirectoryOffset;
			end.comment = "";
			end.write(this);
		} catch(IOException e) {
			if(out != null) {
				try {
					out.close();
				} catch(Throwable t) {
					// ignore, nothing to be done
				}
			}
			throw e;
		}
		if(out != null) {
			out.close();
		}
	}

	public int getWritten() throws IOException {
		return written;
	}

	public void writeInt(int value) throws IOException {
		byte[] data = new byte[4];
		for (int i = 0; i < 4; i++) {
			// Least significant byte first, so 0x12345678 is written as 78 56 34 12.
			data[i] = (byte) (value & 0xFF);
			value = value >> 8;
		}
		out.write(data);
		written += 4;
	}

	public void writeShort(short value) throws IOException {
		byte[] data = new byte[2];
		for (int i = 0; i < 2; i++) {
			data[i] = (byte) (value & 255);
			value = (short) (value >> 8);
		}
		out.write(data);
		written += 2;

	}

	public void writeString(String s) throws IOException {
		// Uses the platform default charset and counts bytes rather than characters.
		byte[] data = s.getBytes();
		out.write(data);
		written += data.length;
	}

	public void writeBytes(byte[] data) throws IOException {
		out.write(data);
		written += data.length;
	}

	public void writeBytesRange(byte[] data, int start, int l) throws IOException {
		out.write(data, start, l);
		written += l;
	}
}
