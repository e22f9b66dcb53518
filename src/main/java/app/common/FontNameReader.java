/*
 * Parses the name table of a TrueType font file into a map from nameID to string. read clears the
 * map, opens the file and lets parseNameTable walk the table directory to the name table and
 * decode each record; the getters then read that map, so they reflect only the latest read.
 */
package app.common;

import android.text.TextUtils;

import j2w.team.common.log.L;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class FontNameReader {

    // name 表中的 nameID
    public static int COPYRIGHT_ID = 0;

    public static int FAMILY_ID = 1;

    public static int SUBFAMILY_ID = 2;

    public static int UNIQUE_ID = 3;

    public static int FULL_NAME_ID = 4;

    public static int VERSION_ID = 5;

    public static int POSTSCRIPT_ID = 6;

    public static int NAME_ID_7 = 7;

    public static int NAME_ID_8 = 8;


    public static int NAME_ID_9 = 9;

    public static int NAME_ID_10 = 10;

    public static int NAME_ID_11 = 11;

    public static int NAME_ID_12 = 12;

    public static int NAME_ID_13 = 13;

    public static int NAME_ID_14 = 14;

    /**
     * When several records share a nameID, for example one per platform or language, the last one
     * read wins, except under the nameID 4 rule in parseNameTable.
     */
    private Map<Integer, String> names = new HashMap<Integer, String>();

    /**
     * Returns null when the font has neither nameID 4 nor nameID 1.
     */
    public String getDisplayName() {

        // 优先取完整名称，其次取字体族名称
        String displayName = null;
        if (names.containsKey(FULL_NAME_ID)) {
            L.e("取" + FULL_NAME_ID + "的值" + names.get(FULL_NAME_ID));
            displayName = names.get(FULL_NAME_ID);

        } else if (names.containsKey(FAMILY_ID)) {
            L.e("取" + FAMILY_ID + "的值" + names.get(FAMILY_ID));
            displayName = names.get(FAMILY_ID);
        }

        return displayName;
    }

    public String getName(int id) {
        return names.containsKey(id) ? names.get(id) : null;
    }

    public Map<Integer, String> getNames() {
        return names;
    }

    /**
     * The file is closed in finally; an IOException from parsing still propagates and leaves
     * whatever records were stored before it.
     */
    public void read(String fontFilePath) throws IOException {
        names.clear();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(fontFilePath, "r");
            parseNameTable(raf);
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // 查找 name 表并读取其中的名称记录
    private void parseNameTable(RandomAccessFile raf) throws IOException {
        boolean found = false;

        // The 32-bit sfnt version is read as two shorts; 1 and 0 together mean 0x00010000, so
        // fonts with any other version, such as an OTTO header, leave the map empty.
        short sfVersion = raf.readShort();
        short subTableVersion = raf.readShort();
        short numOfTable = raf.readShort();

        if (sfVersion != 1 || subTableVersion != 0) {
            return;
        }

        // Skips searchRange, entrySelector and rangeShift to reach the first 16-byte table record.
        raf.seek(12L);

        byte[] tag = new byte[4];
        TableDirectoryEntry tble = new TableDirectoryEntry();

        for (int i = 0; i < numOfTable; i++) {
            raf.read(tag);
            tble.tag = new String(tag);
            tble.checksum = raf.readInt();
            tble.offset = raf.readInt();
            tble.length = raf.readInt();
            // Tags are compared ignoring case; if no name tag is found, the map stays empty.
            if ("name".equalsIgnoreCase(tble.tag)) {
                found = true;
                break;
            }
            if ((tble.tag == null) || (tble.tag.length() == 0)) {
                found = false;
                break;
            }
        }
        if (!found) {
            return;
        }

        raf.seek(tble.offset);

        NameTableHeader ntHeader = new NameTableHeader();
        ntHeader.format = raf.readShort();
        ntHeader.recordCount = raf.readShort();
        // Read unsigned because this offset into the string storage is counted from the start of
        // the name table and may exceed 32767.
        ntHeader.stringOffset = raf.readUnsignedShort();

        NameRecord nr = new NameRecord();

        for (int i = 0; i < ntHeader.recordCount; i++) {
            nr.platformId = raf.readShort();
            nr.encodingId = raf.readShort();
            nr.languageId = raf.readShort();
            nr.nameId = raf.readShort();
            nr.length = raf.readUnsignedShort();
            nr.offset = raf.readUnsignedShort();

            // Each record is 12 bytes; the position after it is saved so the loop can jump to the
            // string data and then come back for the next record.
            long storePos = raf.getFilePointer();

            byte[] buffer = new byte[nr.length];
            raf.seek(tble.offset + nr.offset + ntHeader.stringOffset);
            raf.read(buffer);

            // Every string is decoded as UTF-16, which Java reads as big-endian when there is no
            // byte order mark; this matches the encoding of Unicode-platform and Windows records.
            String value = new String(buffer, Charset.forName("utf-16"));

            // 已有包含“体”字的完整名称时不再覆盖
            if (nr.nameId == 4 && !TextUtils.isEmpty(value) && names.containsKey(nr.nameId) && names.get(nr.nameId).contains("体")) {
                L.e("不覆盖key为4的 xxxx体");
            } else {
                names.put(nr.nameId, value);
            }

            raf.seek(storePos);
        }
    }

    @Override
    public String toString() {
        return names.toString();
    }

    private static class NameRecord {
        int platformId;
        int encodingId;
        int languageId;
        int nameId;
        int length;
        int offset;
    }

    private static class NameTableHeader {
        int format;
        int recordCount;
        int stringOffset;
    }

    private static class TableDirectoryEntry {
        String tag;
        int checksum;
        int offset;
        int length;
    }
}
