package common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.Deflater;

/**
 * Web fonts for the media page: a TrueType/OpenType file rewritten as WOFF 1.0, optionally keeping
 * only the glyphs a text needs. Subsetting keeps glyph ids (and so every table that refers to
 * them) and empties the outlines of the glyphs left out; it applies to TrueType outlines (glyf),
 * a CFF font is always kept whole.
 */
public class FontWoffBuilder {

    private static final int GLYF = tag("glyf");
    private static final int LOCA = tag("loca");
    private static final int HEAD = tag("head");
    private static final int MAXP = tag("maxp");
    private static final int CMAP = tag("cmap");
    private static final int DSIG = tag("DSIG");

    /**
     * Writes woffPath from the font at fontPath. compress deflates each table where that makes it
     * smaller; wholeFont keeps every glyph, otherwise only those of text (and glyph 0) keep outlines.
     */
    public static void createWoff(String fontPath, String woffPath, String text, boolean compress, boolean wholeFont) throws IOException {
        ByteBuffer font = read(fontPath);
        int flavor = font.getInt(0);
        if (flavor == tag("ttcf")) {
            throw new IOException("font collections are not supported: " + fontPath);
        }
        int numTables = font.getShort(4) & 0xffff;
        Map<Integer, byte[]> tables = new TreeMap<>(FontWoffBuilder::compareTags);
        for (int i = 0; i < numTables; i++) {
            int entry = 12 + 16 * i;
            int offset = font.getInt(entry + 8);
            int length = font.getInt(entry + 12);
            byte[] data = new byte[length];
            ((ByteBuffer) font.duplicate().position(offset)).get(data);
            tables.put(font.getInt(entry), data);
        }
        if (!wholeFont && tables.containsKey(GLYF) && tables.containsKey(LOCA) && tables.containsKey(HEAD)
                && tables.containsKey(MAXP) && tables.containsKey(CMAP)) {
            subset(tables, text == null ? "" : text);
            tables.remove(DSIG); // the signature no longer matches
        }
        writeWoff(flavor, tables, compress, woffPath);
    }

    private static void subset(Map<Integer, byte[]> tables, String text) {
        ByteBuffer head = ByteBuffer.wrap(tables.get(HEAD));
        boolean longLoca = head.getShort(50) != 0;
        int numGlyphs = ByteBuffer.wrap(tables.get(MAXP)).getShort(4) & 0xffff;
        ByteBuffer loca = ByteBuffer.wrap(tables.get(LOCA));
        int[] offsets = new int[numGlyphs + 1];
        for (int i = 0; i <= numGlyphs; i++) {
            offsets[i] = longLoca ? loca.getInt(4 * i) : (loca.getShort(2 * i) & 0xffff) * 2;
        }
        ByteBuffer glyf = ByteBuffer.wrap(tables.get(GLYF));

        TreeSet<Integer> keep = new TreeSet<>();
        Deque<Integer> todo = new ArrayDeque<>();
        todo.add(0);
        Cmap cmap = new Cmap(ByteBuffer.wrap(tables.get(CMAP)));
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            todo.add(cmap.glyph(codePoint));
        }
        while (!todo.isEmpty()) {
            int glyph = todo.poll();
            if (glyph < 0 || glyph >= numGlyphs || !keep.add(glyph)) {
                continue;
            }
            int start = offsets[glyph];
            if (offsets[glyph + 1] > start && glyf.getShort(start) < 0) { // composite: keep its parts
                int p = start + 10;
                int flags;
                do {
                    flags = glyf.getShort(p) & 0xffff;
                    todo.add(glyf.getShort(p + 2) & 0xffff);
                    p += 4 + ((flags & 0x0001) != 0 ? 4 : 2);
                    if ((flags & 0x0008) != 0) p += 2;
                    else if ((flags & 0x0040) != 0) p += 4;
                    else if ((flags & 0x0080) != 0) p += 8;
                } while ((flags & 0x0020) != 0);
            }
        }

        ByteArrayOutputStream newGlyf = new ByteArrayOutputStream();
        ByteBuffer newLoca = ByteBuffer.allocate(4 * (numGlyphs + 1));
        for (int i = 0; i < numGlyphs; i++) {
            newLoca.putInt(newGlyf.size());
            if (keep.contains(i)) {
                newGlyf.write(glyf.array(), offsets[i], offsets[i + 1] - offsets[i]);
                while (newGlyf.size() % 4 != 0) newGlyf.write(0);
            }
        }
        newLoca.putInt(newGlyf.size());
        tables.put(GLYF, newGlyf.toByteArray());
        tables.put(LOCA, newLoca.array());
        byte[] newHead = tables.get(HEAD).clone();
        ByteBuffer.wrap(newHead).putShort(50, (short) 1); // long loca offsets
        tables.put(HEAD, newHead);
    }

    /** Glyph ids of characters, from a Unicode cmap subtable (format 12 preferred, else 4). */
    private static class Cmap {
        private final ByteBuffer data;
        private int format4 = -1;
        private int format12 = -1;

        Cmap(ByteBuffer data) {
            this.data = data;
            int count = data.getShort(2) & 0xffff;
            for (int i = 0; i < count; i++) {
                int platform = data.getShort(4 + 8 * i) & 0xffff;
                int encoding = data.getShort(6 + 8 * i) & 0xffff;
                int offset = data.getInt(8 + 8 * i);
                boolean unicode = platform == 0 || (platform == 3 && (encoding == 1 || encoding == 10));
                if (!unicode) continue;
                int format = data.getShort(offset) & 0xffff;
                if (format == 12 && format12 < 0) format12 = offset;
                if (format == 4 && format4 < 0) format4 = offset;
            }
        }

        int glyph(int codePoint) {
            if (format12 >= 0) {
                int groups = data.getInt(format12 + 12);
                for (int g = 0; g < groups; g++) {
                    int p = format12 + 16 + 12 * g;
                    long start = data.getInt(p) & 0xffffffffL;
                    long end = data.getInt(p + 4) & 0xffffffffL;
                    if (codePoint >= start && codePoint <= end) {
                        return (int) (data.getInt(p + 8) + (codePoint - start));
                    }
                }
                return 0;
            }
            if (format4 < 0 || codePoint > 0xffff) {
                return 0;
            }
            int segCount = (data.getShort(format4 + 6) & 0xffff) / 2;
            int ends = format4 + 14;
            int starts = ends + 2 * segCount + 2;
            int deltas = starts + 2 * segCount;
            int rangeOffsets = deltas + 2 * segCount;
            for (int s = 0; s < segCount; s++) {
                int end = data.getShort(ends + 2 * s) & 0xffff;
                if (codePoint > end) continue;
                int start = data.getShort(starts + 2 * s) & 0xffff;
                if (codePoint < start) return 0;
                int delta = data.getShort(deltas + 2 * s);
                int rangeOffset = data.getShort(rangeOffsets + 2 * s) & 0xffff;
                if (rangeOffset == 0) {
                    return (codePoint + delta) & 0xffff;
                }
                int glyph = data.getShort(rangeOffsets + 2 * s + rangeOffset + 2 * (codePoint - start)) & 0xffff;
                return glyph == 0 ? 0 : (glyph + delta) & 0xffff;
            }
            return 0;
        }
    }

    private static void writeWoff(int flavor, Map<Integer, byte[]> tables, boolean compress, String woffPath) throws IOException {
        int numTables = tables.size();
        // checkSumAdjustment of the sfnt a reader rebuilds (tables in tag order, 4-byte aligned)
        byte[] head = tables.get(HEAD);
        if (head != null) {
            ByteBuffer.wrap(head).putInt(8, 0);
        }
        long fontSum = 0;
        int entrySelector = 31 - Integer.numberOfLeadingZeros(Math.max(1, numTables));
        int searchRange = 16 << entrySelector;
        ByteBuffer sfntHeader = ByteBuffer.allocate(12 + 16 * numTables);
        sfntHeader.putInt(flavor).putShort((short) numTables).putShort((short) searchRange)
                .putShort((short) entrySelector).putShort((short) (numTables * 16 - searchRange));
        int sfntOffset = 12 + 16 * numTables;
        int[] checksums = new int[numTables];
        int t = 0;
        for (Map.Entry<Integer, byte[]> table : tables.entrySet()) {
            checksums[t] = checksum(table.getValue());
            sfntHeader.putInt(table.getKey()).putInt(checksums[t]).putInt(sfntOffset).putInt(table.getValue().length);
            sfntOffset += padded(table.getValue().length);
            fontSum += checksums[t] & 0xffffffffL;
            t++;
        }
        fontSum += checksum(sfntHeader.array()) & 0xffffffffL;
        if (head != null) {
            ByteBuffer.wrap(head).putInt(8, (int) (0xB1B0AFBAL - fontSum));
        }

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ByteBuffer directory = ByteBuffer.allocate(20 * numTables);
        int dataStart = 44 + 20 * numTables;
        t = 0;
        for (Map.Entry<Integer, byte[]> table : tables.entrySet()) {
            byte[] orig = table.getValue();
            byte[] stored = compress ? deflate(orig) : orig;
            if (stored.length >= orig.length) {
                stored = orig;
            }
            directory.putInt(table.getKey()).putInt(dataStart + data.size()).putInt(stored.length)
                    .putInt(orig.length).putInt(checksums[t++]);
            data.write(stored);
            while (data.size() % 4 != 0) data.write(0);
        }
        ByteBuffer header = ByteBuffer.allocate(44);
        header.putInt(tag("wOFF")).putInt(flavor).putInt(dataStart + data.size()).putShort((short) numTables)
                .putShort((short) 0).putInt(sfntOffset);
        // version, metadata and private block: all zero

        File out = new File(woffPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            stream.write(header.array());
            stream.write(directory.array());
            data.writeTo(stream);
        }
    }

    private static ByteBuffer read(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[(int) file.length()];
            file.readFully(bytes);
            return ByteBuffer.wrap(bytes);
        }
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 64);
        byte[] buffer = new byte[65536];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    /** Sum of the big-endian 32-bit words of data, zero-padded to a multiple of 4. */
    private static int checksum(byte[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i += 4) {
            int word = 0;
            for (int b = 0; b < 4; b++) {
                word = (word << 8) | (i + b < data.length ? data[i + b] & 0xff : 0);
            }
            sum += word;
        }
        return sum;
    }

    private static int padded(int length) {
        return (length + 3) & ~3;
    }

    private static int tag(String name) {
        return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
    }

    private static int compareTags(Integer a, Integer b) {
        return Long.compare(a & 0xffffffffL, b & 0xffffffffL);
    }
}
