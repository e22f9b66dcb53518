/*
 * Loads a packaged color font: the constructor maps the file read-only, reads a directory offset
 * from the footer, and parseTables walks the tables from there in a fixed order. The order is
 * header strings, side blobs written to files, cell size, global fill styles, then one gzip block.
 * The decompressed block is cached to disk and held in fontBytes. It holds a glyph lookup table;
 * each entry with a real code point becomes a ColorFontInfo built by loadGlyph and its layer and
 * outline helpers. Those helpers share fontBytes, reader, cellSize and charToGlyph as fields. All
 * work runs synchronously inside the constructor, and results or errors go out through Callback
 * before those fields are released.
 */
package app.font;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.colorfont2.ColorFillInfo;
import app.colorfont2.ColorFontInfo;
import app.colorfont2.FontPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 字体包管理器
 */
public class FontLoader {
    /**
     * May be null; every notification checks it first. It stays unset when the path is empty, so
     * that error goes straight to the constructor argument.
     */
    private Callback listener;
    private String filePath;
    /**
     * Cell size read from the table block. parseFillStyles, parseLayer and the outline parsers add
     * it to many stored values, so it must be set before any of them runs.
     */
    private Point cellSize;
    /**
     * Receives everything parsed and supplies the cache file paths. It is handed to onLoaded and
     * then set to null, so one loader yields at most one package.
     */
    private FontPackage fontInfo;

    // 字形序号到字形数据偏移的映射
    private SparseIntArray charToGlyph;
    // 解压后的字迹数据
    private byte[] fontBytes;

    /**
     * Reads the mapped file in sequence. Its array-based helpers also decode fontBytes at explicit
     * offsets, so the glyph parsers depend on it while it is non-null.
     */
    private MappedBufferReader reader;
    // 字库文件长度，用于校验文件中记录的数据块大小
    private long fileLength;

    /**
     * Does all parsing before returning; onLoaded or onError has already fired when the object is
     * constructed. startTime is passed through but the shown code never reads it.
     */
    public FontLoader(String path, Callback callback) {
        long startTime = System.currentTimeMillis();
        // An empty or null path stops here with every field left null.
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onError("ttf path is empty!");
            }
            return;
        }
        listener = callback;
        filePath = path;
        File file = new File(filePath);
        if (!file.exists()) {
            if (listener != null) {
                listener.onError("file is not exist!");
            }
            return;
        }
        // Must exist before parsing, since writeEntries and the gzip cache step ask it for output
        // paths.
        fontInfo = new FontPackage(file);
        parseFile(file, startTime);
    }

    /**
     * The try-with-resources closes the file. Any exception from mapping or reading the footer
     * goes to onError with its message, which Java allows to be null.
     */
    private void parseFile(File file, long startTime) {
        try (RandomAccessFile raf = new RandomAccessFile(filePath, "r")) {
            fileLength = file.length();
            MappedByteBuffer mappedByteBuffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            reader = new MappedBufferReader(mappedByteBuffer);
            long valLong;
            //foot block起始点
            valLong = file.length() - 4/*holder*/ - 4;
            // The file ends with a 4-byte holder, preceded by a 4-byte big-endian directory
            // offset. For a 1000-byte file the offset is read from bytes 992 to 995.
            reader.seek((int) valLong);
            //按偏移解析
            int directoryOffset;

            // This absolute position is where every table that parseTables reads begins.
            directoryOffset = reader.readIntBigEndian();
            reader.seek(directoryOffset);
            parseTables(reader, startTime);

            mappedByteBuffer.clear();
            raf.getChannel().close();
        } catch (Exception e) {
            //字库文件加载/解析失败
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            e.printStackTrace();
        }

    }

    // 读取所有的表
    private void parseTables(MappedBufferReader reader, long startTime) {
        // Reads the tables in file order, so each step leaves the reader at the next table and
        // none may be skipped or reordered. start only tallies bytes consumed from the directory
        // offset; the reads advance by the reader's own position.
        try {
            int start = 0;
            // Each of the three strings has a one-byte unsigned length, so it holds 0 to 255
            // bytes, and is decoded as GBK. A length of 0 gives an empty string.
            int unsignedByte = reader.readUnsignedByte();
            byte[] valStr = new byte[unsignedByte];
            reader.read(valStr, 0, valStr.length);
            fontInfo.label = new String(valStr, "GBK");
            start += (1 + valStr.length);

            unsignedByte = reader.readUnsignedByte();
            valStr = new byte[unsignedByte];
            reader.read(valStr, 0, valStr.length);
            fontInfo.code = new String(valStr, "GBK");
            start += (1 + valStr.length);

            unsignedByte = reader.readUnsignedByte();
            valStr = new byte[unsignedByte];
            reader.read(valStr, 0, valStr.length);
            fontInfo.tag = new String(valStr, "GBK");
            start += (1 + valStr.length);
            // Writes the three groups of side blobs and leaves the reader just past them.
            start = writeEntries(reader, start);

            // Two shorts, x then y. They must be read before parseFillStyles, which adds them to
            // several fields.
            cellSize = new Point(reader.readShort(), reader.readShort());

            parseFillStyles(reader);

            //压缩字迹部分
            int valInt = reader.readIntBigEndian();
            // The second big-endian int is the compressed byte count. It is checked against the
            // file length before the buffer is allocated.
            valInt = reader.readIntBigEndian();
            checkBlockSize(valInt);
            byte[] compressedData = new byte[valInt];
            reader.read(compressedData, 0, valInt);

            //解压并缓存到文件
            try {
                // The decompressed bytes are the glyph table and glyph data every later step
                // indexes into.
                fontBytes = GzipUtils.decompress(compressedData);
                File unzipDir = new File(fontInfo.getUnzipDir());
                if (!unzipDir.getParentFile().exists()) {
                    unzipDir.getParentFile().mkdirs();
                }
                // The cache file is overwritten on each load. loadGlyph can read it back if
                // fontBytes has been released.
                try (FileOutputStream fos = new FileOutputStream(unzipDir)) {
                    fos.write(fontBytes);
                    fos.flush();
                }
            } catch (Exception e) {
                //字库文件加载/解析失败
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
                e.printStackTrace();
                // A decompression or cache failure reports once and stops, so onLoaded is never
                // called.
                return;
            }

            //从bytes流中解析查找表
            start = 0;
            // The table starts with a 2-byte count followed by 6-byte entries: a 2-byte code and a
            // 4-byte offset. With a count of 3, the entries occupy bytes 2 to 19.
            int iCountWords = this.reader.readUnsignedShortBigEndian(fontBytes, start);
            start += 2;
            // This is only an initial capacity. A count of 10000 gives 3000, and any count at or
            // below 7000 gives 0.
            charToGlyph = new SparseIntArray(Math.max(0, iCountWords - 3000 - 4000));
            SparseIntArray reduplicateLookupTable = new SparseIntArray(7800);
            // Entry order matters for charToGlyph, because there the key is the entry's position
            // i, not its code.
            for (int i = 0; i < iCountWords; i++) {
                int unicode = this.reader.readUnsignedShortBigEndian(fontBytes, start);
                start += 2;
                int offset = this.reader.readIntBigEndianAt(fontBytes, start);
                start += 4;
                // Code 0xffff marks a glyph reachable only through a composite reference by index.
                // Any other code goes to the code-point table, where a repeated code keeps the
                // offset of the later entry.
                if (unicode == 0xffff) {
                    //只按序号引用的字形
                    charToGlyph.put(i, offset);
                } else {
                    reduplicateLookupTable.put(unicode, offset);
                }
            }

            // SparseIntArray keeps keys sorted, so glyphs are built in ascending code-point order.
            int size = reduplicateLookupTable.size();
            fontInfo.fontInfos = new SparseArray<>(size);
            for (int i = 0; i < size; i++) {
                int ucs4 = reduplicateLookupTable.keyAt(i);
                int offset = reduplicateLookupTable.get(ucs4);
                // loadGlyph returns null for offsets of zero or less, and those code points are
                // left out of fontInfos.
                ColorFontInfo colorFontInfo = loadGlyph(ucs4, offset);
                if (colorFontInfo != null) {
                    fontInfo.fontInfos.put(ucs4, colorFontInfo);
                }
            }
            // onLoaded runs before the fields are released, while the receiver still shares the
            // package object.
            if (listener != null) {
                listener.onLoaded(fontInfo);
            }


            // After this, loadGlyph and the outline parsers cannot run again on this instance,
            // because their shared state is gone.
            charToGlyph.clear();
            reduplicateLookupTable.clear();
            //内存回收
            charToGlyph = null;
            fontBytes = null;
            reader = null;

            fontInfo = null;
        } catch (Exception e) {
            //字库文件加载/解析失败
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Reads three groups in order: small pictures, frames and shades. Each group is a one-byte
     * count, then per item a 4-byte big-endian size and that many bytes. One 10-byte item in the
     * first group and empty other groups adds 1+4+10+1+1 = 17 to start, and the new value is
     * returned.
     */
    private int writeEntries(MappedBufferReader reader, int start) throws Exception {
        int uncloudClutCount = reader.readUnsignedByte();
        start += 1;
        for (int i = 0; i < uncloudClutCount; i++) {
            int vectorBoolByteSize = reader.readIntBigEndian();
            start += 4;
            checkBlockSize(vectorBoolByteSize);
            byte[] bools = new byte[vectorBoolByteSize];
            reader.read(bools, 0, bools.length);
            start += bools.length;

            // Item i of each group has a fixed target file. The bytes are always read first, so
            // the reader stays aligned even when the file is not written.
            File file = new File(fontInfo.getSmallPicPath(i));
            // An existing file is kept as is and not rewritten.
            if (!file.exists()) {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bools, 0, bools.length);
                    fos.close();
                } catch (Exception e) {
                    // The partial file is deleted before the error is rethrown, so a later load
                    // writes it again. The rethrow reaches parseTables' catch and onError.
                    e.printStackTrace();
                    file.delete();
                    throw e;
                }
            }
        }

        // Same item layout as the first group. Only the output path differs.
        int frameInfoLength = reader.readUnsignedByte();
        start += 1;
        for (int i = 0; i < frameInfoLength; i++) {
            int vectorBoolByteSize = reader.readIntBigEndian();
            start += 4;
            checkBlockSize(vectorBoolByteSize);
            byte[] bools = new byte[vectorBoolByteSize];
            reader.read(bools, 0, bools.length);
            start += bools.length;

            File file = new File(fontInfo.getFramePath(i));
            if (!file.exists()) {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bools, 0, bools.length);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    throw e;
                }
            }
        }

        int shadeInfoLength = reader.readUnsignedByte();
        start += 1;
        for (int i = 0; i < shadeInfoLength; i++) {
            int vectorBoolByteSize = reader.readIntBigEndian();
            start += 4;
            checkBlockSize(vectorBoolByteSize);
            byte[] bools = new byte[vectorBoolByteSize];
            reader.read(bools, 0, bools.length);
            start += bools.length;

            File file = new File(fontInfo.getShadePath(i));
            if (!file.exists()) {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bools, 0, bools.length);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    throw e;
                }
            }
        }
        // start is the value passed in plus every byte read here.
        return start;
    }

    /**
     * Reads the package-wide stroke and font fills from the mapped file. Each is an id byte
     * followed by a body whose size depends on the id, with the stroke width byte between them.
     */
    private void parseFillStyles(MappedBufferReader reader) {

        // This index is read before the stroke fill id and is not used in this method.
        fontInfo.fillInfo.index = reader.readShort();
        int fillIdOfStroke = reader.readUnsignedByte();
        // Id 1 is gradient: four shorts, each offset by a cell-size component, a count byte, that
        // many position bytes, and that many 4-byte colors. Id 2 is a 4-byte color, id 3 a
        // one-byte bitmap id, and any other id adds no bytes.
        switch (fillIdOfStroke) {
            case 1:
                fontInfo.fillInfo.strokeFillType = ColorFillInfo.FillType.Gradient;
                fontInfo.fillInfo.strokeOffsetX = reader.readShort() + cellSize.x;
                fontInfo.fillInfo.strokeOffsetY = reader.readShort() + cellSize.y;
                fontInfo.fillInfo.strokeBlurRadius = reader.readShort() + cellSize.x;
                fontInfo.fillInfo.strokeShadowAlpha = reader.readShort() + cellSize.y;
                fontInfo.fillInfo.strokeLayerCount = reader.readUnsignedByte();
                //读取strokeLayerCount个颜色偏移，超过100按100计
                fontInfo.fillInfo.strokeGradientPositions = new float[fontInfo.fillInfo.strokeLayerCount];
                for (int i = 0; i < fontInfo.fillInfo.strokeLayerCount; i++) {
                    int gpt = reader.readUnsignedByte();
                    // For example, 50 gives 0.5 and 150 gives 1.0.
                    fontInfo.fillInfo.strokeGradientPositions[i] = gpt > 100 ? 1f : (gpt / 100f);
                }
                //读取strokeLayerCount个颜色
                fontInfo.fillInfo.strokeGradientColors = new int[fontInfo.fillInfo.strokeLayerCount];
                for (int i = 0; i < fontInfo.fillInfo.strokeLayerCount; i++) {
                    // readArgb consumes 4 bytes per color, so a count of 3 reads 3 position bytes
                    // and then 12 color bytes.
                    fontInfo.fillInfo.strokeGradientColors[i] = (int) readArgb(reader);
                }
                break;
            case 2:
                fontInfo.fillInfo.strokeFillType = ColorFillInfo.FillType.Solid;
                fontInfo.fillInfo.strokeSolidColor = (int) readArgb(reader);
                break;
            case 3:
                fontInfo.fillInfo.strokeFillType = ColorFillInfo.FillType.Bitmap;
                fontInfo.fillInfo.strokeFillBitmapId = reader.readUnsignedByte();
                break;
            // Needs no further reads. The defaults are bitmap id -1 and opaque black.
            default:
                fontInfo.fillInfo.strokeFillType = ColorFillInfo.FillType.None;
                fontInfo.fillInfo.strokeFillBitmapId = -1;
                fontInfo.fillInfo.strokeSolidColor = 0xff000000;
                break;
        }

        // The stroke width always follows the stroke fill body, whatever the fill id.
        fontInfo.fillInfo.strokeWidth = reader.readUnsignedByte();


        int fillidOfFont = reader.readUnsignedByte();
        switch (fillidOfFont) {
            case 1:
                fontInfo.fillInfo.fontFillType = ColorFillInfo.FillType.Gradient;
                fontInfo.fillInfo.fontOffsetX = reader.readShort() + cellSize.x;
                fontInfo.fillInfo.fontOffsetY = reader.readShort() + cellSize.y;
                fontInfo.fillInfo.fontBlurRadius = reader.readShort() + cellSize.x;
                fontInfo.fillInfo.fontLayerCount = reader.readShort() + cellSize.y;
                // This byte sets the number of gradient stops that follow, exactly as
                // strokeLayerCount does for the stroke fill.
                fontInfo.fillInfo.fontGradientAngle = reader.readUnsignedByte();

                //读取颜色偏移，超过100按100计
                fontInfo.fillInfo.fontGradientPositions = new float[fontInfo.fillInfo.fontGradientAngle];
                for (int i = 0; i < fontInfo.fillInfo.fontGradientAngle; i++) {
                    int gpt = reader.readUnsignedByte();
                    fontInfo.fillInfo.fontGradientPositions[i] = gpt > 100 ? 1f : (gpt / 100f);
                }
                //读取对应的颜色
                fontInfo.fillInfo.fontGradientColors = new int[fontInfo.fillInfo.fontGradientAngle];
                for (int i = 0; i < fontInfo.fillInfo.fontGradientAngle; i++) {
                    fontInfo.fillInfo.fontGradientColors[i] = (int) readArgb(reader);
                }
                break;
            case 2:
                fontInfo.fillInfo.fontFillType = ColorFillInfo.FillType.Solid;
                fontInfo.fillInfo.fontSolidColor = (int) readArgb(reader);
                break;
            case 3:
                fontInfo.fillInfo.fontFillType = ColorFillInfo.FillType.Bitmap;
                fontInfo.fillInfo.fontFillBitmapId = reader.readUnsignedByte();
                break;
            default:
                fontInfo.fillInfo.fontFillType = ColorFillInfo.FillType.None;
                fontInfo.fillInfo.fontFillBitmapId = -1;
                fontInfo.fillInfo.fontSolidColor = 0xff000000;
                break;
        }
    }

    /**
     * Builds one code point's glyph from its data offset. A wide glyph begins with a 2-byte width.
     * Every glyph then has a 2-byte layer offset measured from baseOffset, followed by its
     * outline.
     */
    private ColorFontInfo loadGlyph(int unicode, int baseOffset) {
        ColorFontInfo font;
        if (baseOffset > 0) {
            font = new ColorFontInfo();
            // fontBytes is non-null during parseTables. The reload covers a call made after it was
            // released.
            if (fontBytes == null) {
                //恢复fontBytes
                loadFontBytes();
            }
            int offset = 0;
            // Wide layout example: with baseOffset 100, the width is at 100, the layer offset at
            // 102 and the outline at 104. A narrow glyph has the layer offset at 100 and the
            // outline at 102.
            if (isWideChar(unicode)) {
                offset = offset + baseOffset;
                int width = this.reader.readUnsignedShortBigEndian(fontBytes, offset);
                if (width > 0) {
                    font.pixelWidth = width;
                }
                offset = offset + 2;
            } else {
                offset = offset + baseOffset;
            }
            // Zero means the glyph has no color layers, and its fillInfo is left as ColorFontInfo
            // creates it.
            int recList = this.reader.readUnsignedShortBigEndian(fontBytes, offset);
            // 颜色层数据相对偏移
            if (recList > 0) {
                // Layers are parsed before the outline because parseGlyphOutline copies
                // font.fillInfo and parseGlyphOutlineAt looks up font.fillInfos.
                parseGlyphLayers(baseOffset + recList, font);
            }
            offset = offset + 2;
            // The outline always sits 2 bytes past the layer-offset field.
            parseGlyphOutline(offset, font);
            // The per-part fills matter only while composite parts are resolved, so they are
            // dropped once the outline is built.
            if(font.fillInfos != null){
                font.fillInfos.clear();
                font.fillInfos = null;
            }
        } else {
            font = null;
        }

        return font;
    }

    // 判断是否是宽字符
    private boolean isWideChar(int iUnicode) {
        // && binds tighter than ||, giving two inclusive ranges: 0x21 to 0x33D5 and 0xE78D to
        // 0xFFE5. For example, 0x41 is wide and 0x4E00 is not.
        if (iUnicode >= 0x21 && iUnicode <= 0x33D5 || iUnicode >= 0xE78D && iUnicode <= 0xFFE5) {
            return true;
        }
        return false;
    }

    // 解析出字形的轮廓
    private void parseGlyphOutline(int baseOffset, ColorFontInfo font) {
        // The first byte is the composite flag and the 4 bytes after it are skipped. A composite
        // glyph is a count byte plus 10-byte references. A simple glyph is a contour count, then
        // per contour a point count and 5-byte points.
        int offset = baseOffset;
        byte info = fontBytes[offset];
        offset += 4 + 1;
        if (info != 0) {
            // 由其他字形组合而成
            font.visible = true;
            int n = fontBytes[offset];
            offset += 1;
            // 表示这个字形是由n个子部分构成的
            for (int i = 0; i < n; i++) {
                // Each reference is a glyph index, two unsigned 2.14 scales, then a signed x and y
                // offset.
                ScaledPoint scP = new ScaledPoint();
                scP.index = i;
                // 引用的字形序号
                scP.code = reader.readUnsignedShortBigEndian(fontBytes, offset);
                offset += 2;
                // x方向缩放，以1/2^14为单位
                scP.scaleX = (float) ((float) reader.readUnsignedShortBigEndian(fontBytes, offset) / Math.pow(2, 14));
                offset += 2;
                // y方向缩放，以1/2^14为单位
                scP.scaleY = (float) ((float) reader.readUnsignedShortBigEndian(fontBytes, offset) / Math.pow(2, 14));
                offset += 2;
                // x方向偏移
                scP.x = reader.readShortBigEndian(fontBytes, offset);
                offset += 2;
                // y方向偏移
                scP.y = reader.readShortBigEndian(fontBytes, offset);
                offset += 2;
                // Only index-keyed entries can be referenced. SparseIntArray.get returns 0 for a
                // missing key, so that part is skipped.
                int gloc = charToGlyph.get(scP.code);
                if (gloc > 0) {
                    // The +2 skips the referenced glyph's layer-offset field. Referenced glyphs
                    // are read without a width field.
                    parseGlyphOutlineAt(gloc + 2, font, scP);
                }
            }
        } else {
            //简单字形
            font.visible = false;
            // 轮廓数量
            int m = fontBytes[offset];
            offset += 1;

            //字形对应的轮廓
            ColorFontInfo.ModelPart modelPart = font.new ModelPart();
            modelPart.outlinePoints = new ColorFontInfo.Point2[m][];
            // The whole simple glyph takes the base-layer fill that parseGlyphLayers set.
            modelPart.fillInfo = font.fillInfo;
            for (int i = 0; i < m; i++) {
                int c = 0;/*控制点数量*/
                byte sign = fontBytes[offset];
                {
                    // The point count is unsigned, from 0 to 255.
                    c = sign >= 0 ? sign : (sign & 0xff);
                }
                offset += 1;

                ColorFontInfo.Point2[] lPoint2Readonly = new ColorFontInfo.Point2[c];
                for (int j = 0; j < c; j++) {
                    // 控制点的x坐标
                    int oPointX = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.x;
                    offset += 2;
                    // 控制点的y坐标
                    int oPointY = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.y;
                    offset += 2;
                    byte sign2 = fontBytes[offset];
                    // Each coordinate gets its cell-size component added, and y is then flipped. A
                    // raw y of 40 with cellSize.y 10 becomes 50 and is stored as 206.
                    ColorFontInfo.Point2 point2 = font.new Point2(sign2, oPointX, 256 - oPointY);
                    offset += 1;
                    lPoint2Readonly[j] = point2;
                }
                modelPart.outlinePoints[i] = lPoint2Readonly;
            }
            // A simple glyph always adds exactly one part to partList.
            font.partList.add(modelPart);
        }
    }

    // 解析被引用字形的轮廓，并按引用的缩放与偏移换算坐标
    private void parseGlyphOutlineAt(int baseOffset, ColorFontInfo font, ScaledPoint scP) {

        // Only a simple referenced glyph (flag 0) produces a part. A reference to another
        // composite adds nothing, so nesting stops at one level.
        int offset = baseOffset;
        byte info = fontBytes[offset];

        offset += 4 + 1;

        // This also sets visible back to false on the composite being built, so the last value
        // written decides the flag.
        if (info == 0) {
            //简单字形
            font.visible = false;
            // 轮廓数量
            int m = fontBytes[offset];
            offset += 1;

            //字形对应的轮廓
            ColorFontInfo.ModelPart modelPart = font.new ModelPart();
            modelPart.outlinePoints = new ColorFontInfo.Point2[m][];
            // The fill is keyed by the reference's position in the composite, the same key
            // parseLayer uses for viewState 2 layers. It is null when no layer has that index.
            modelPart.fillInfo = font.fillInfos.get(scP.index);
            for (int i = 0; i < m; i++) {
                //入口地址
                int offsetEntityAddr = (offset/*Entity多边形的描述块*/);
                int c = 0;/*控制点数量*/

                byte sign = fontBytes[offsetEntityAddr];
                {
                    c = sign >= 0 ? sign : (sign & 0xff);
                }
                offsetEntityAddr += 1;
                ColorFontInfo.Point2[] lPoint2Readonly = new ColorFontInfo.Point2[c];
                for (int j = 0; j < c; j++) {
                    int x = reader.readUnsignedShortBigEndian(fontBytes, offsetEntityAddr) + cellSize.x;
                    offsetEntityAddr += 2;
                    int y = reader.readUnsignedShortBigEndian(fontBytes, offsetEntityAddr) + cellSize.y;
                    offsetEntityAddr += 2;
                    // Offset and scale are applied after the cell size. With x = 100, scale 0.5
                    // and offset 20, the result is 70 before y is flipped.
                    int oPointX = scaleCoord(x, scP.x, scP.scaleX);
                    int oPointY = scaleCoord(y, scP.y, scP.scaleY);

                    byte sign2 = fontBytes[offsetEntityAddr];
                    ColorFontInfo.Point2 point2 = font.new Point2(sign2, oPointX, 256 - oPointY);
                    offsetEntityAddr += 1;
                    lPoint2Readonly[j] = point2;
                }
                modelPart.outlinePoints[i] = lPoint2Readonly;
                // offset is carried from one contour to the next, just as parseGlyphOutline
                // advances offset directly.
                offset = offsetEntityAddr;
            }
            font.partList.add(modelPart);
        }
    }

    // 解析出颜色层、填充区域及剪切区域
    private void parseGlyphLayers(int baseOffset, ColorFontInfo font) {

        // The layer block is a flag byte with an optional base layer, a count byte with viewState
        // 2 layers, then a count byte with viewState 3 layers. Each parseLayer call returns where
        // the next layer starts.
        int layerCount = 0;
        System.currentTimeMillis();
        // 基本层
        if (fontBytes[baseOffset] == 1) {
            // Only flag 1 means a base layer follows. Any other value is just skipped.
            baseOffset += 1;
            baseOffset = parseLayer(baseOffset, font, 1) + 0;
        } else {
            baseOffset += 1;
        }

        // The count of viewState 2 layers, which are the fills stored per composite part.
        layerCount = fontBytes[baseOffset];
        baseOffset += 1;
        for (int i = 0; i < layerCount; i++) {
            baseOffset = parseLayer(baseOffset, font, 2);
        }
        // Read where the last viewState 2 layer ended. These layers must be parsed in full to find
        // that position.
        layerCount = fontBytes[baseOffset];

        baseOffset += 1;
        for (int i = 0; i < layerCount; i++) {
            baseOffset = parseLayer(baseOffset, font, 3);
        }
    }

    // 解析单个颜色层，返回下一层的偏移
    private int parseLayer(int baseOffset, ColorFontInfo font, int viewState) {

        // Reads a 2-byte index, then for viewState 1 and 2 a color table, then stroke fill, stroke
        // width, a bitmap flag for viewState 1 only, and font fill. A viewState 3 layer with no
        // stroke fill and a solid font fill takes 2+1+1+1+4 = 9 bytes.
        int offset = baseOffset;
        int index = reader.readUnsignedShortBigEndian(fontBytes, baseOffset);
        ColorFillInfo fillInfo = new ColorFillInfo();
        fillInfo.viewState = viewState;
        offset += 2;

        fillInfo.index = index;
        // The color table is a count byte followed by 7-byte entries: one byte, two unsigned
        // shorts offset by cellSize.x and cellSize.y, then two more bytes.
        if (viewState == 1 || viewState == 2) {
            int strokeColorsLayerCount = fontBytes[offset];
            offset += 1;
            if (strokeColorsLayerCount > 0) {
                fillInfo.strokeColors = new int[strokeColorsLayerCount];
                fillInfo.strokeShadowColors = new int[strokeColorsLayerCount];
                fillInfo.fontOutlineColors = new int[strokeColorsLayerCount];
                fillInfo.fontOutlinePositions = new int[strokeColorsLayerCount];
                fillInfo.fontShadowColors = new int[strokeColorsLayerCount];
                for (int j = 0; j < strokeColorsLayerCount; j++) {
                    // b >= 0 ? b : b & 0xff always equals b & 0xff, an unsigned value from 0 to
                    // 255.
                    fillInfo.strokeColors[j] = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                    offset += 1;

                    fillInfo.strokeShadowColors[j] = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.x;
                    offset += 2;

                    fillInfo.fontOutlineColors[j] = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.y;
                    offset += 2;

                    fillInfo.fontOutlinePositions[j] = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                    offset += 1;

                    fillInfo.fontShadowColors[j] = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                    offset += 1;
                }
            } else {
                fillInfo.strokeColors = null;
                fillInfo.strokeShadowColors = null;
                fillInfo.fontOutlineColors = null;
                fillInfo.fontOutlinePositions = null;
                fillInfo.fontShadowColors = null;
            }
        }

        // Same id scheme as parseFillStyles, but read from fontBytes with unsigned big-endian
        // shorts.
        int fillIdOfStroke = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
        offset += 1;

        switch (fillIdOfStroke) {
            case 1:
                fillInfo.strokeFillType = ColorFillInfo.FillType.Gradient;
                fillInfo.strokeOffsetX = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.x;
                offset += 2;
                fillInfo.strokeOffsetY = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.y;
                offset += 2;
                fillInfo.strokeBlurRadius = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.x;
                offset += 2;

                fillInfo.strokeShadowAlpha = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.y;
                offset += 2;

                fillInfo.strokeLayerCount = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                offset += 1;

                //读取strokeLayerCount个颜色偏移
                fillInfo.strokeGradientPositions = new float[fillInfo.strokeLayerCount];
                for (int j = 0; j < fillInfo.strokeLayerCount; j++) {

                    int valInt = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                    offset += 1;

                    // Positions are not clamped here, so 150 gives 1.5, unlike the package-level
                    // fill.
                    fillInfo.strokeGradientPositions[j] = valInt / 100f;
                }

                //读取strokeLayerCount个颜色
                fillInfo.strokeGradientColors = new int[fillInfo.strokeLayerCount];
                for (int j = 0; j < fillInfo.strokeLayerCount; j++) {
                    fillInfo.strokeGradientColors[j] = (int) readArgbAt(fontBytes, offset);
                    offset += 4;
                }
                break;
            case 2:
                fillInfo.strokeFillType = ColorFillInfo.FillType.Solid;
                fillInfo.strokeSolidColor = (int) readArgbAt(fontBytes, offset);
                offset += 4;
                break;
            case 3:
                fillInfo.strokeFillType = ColorFillInfo.FillType.Bitmap;
                fillInfo.strokeFillBitmapId = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                offset += 1;
                break;
            default:
                fillInfo.strokeFillType = ColorFillInfo.FillType.None;
                fillInfo.strokeFillBitmapId = -1;
                fillInfo.strokeSolidColor = 0xff000000;
                break;
        }

        // Always present, whatever the stroke fill id.
        fillInfo.strokeWidth = (fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff));
        offset += 1;

        //只有基本层带此字段
        if (viewState == 1) {
            // The value is stored only when the flag is 1; any other flag means no extra byte.
            int strokeBitmap = fontBytes[offset];
            offset += 1;
            if (strokeBitmap == 1) {
                fillInfo.fontFillBitmapUnused = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                offset += 1;
            } else {
                fillInfo.fontFillBitmapUnused = -1;
            }
        } else {
            fillInfo.fontFillBitmapUnused = -1;
        }

        // Same layout as the stroke fill, with fontGradientAngle as the stop count.
        int fillIdOfFont = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
        offset += 1;
        switch (fillIdOfFont) {
            case 1:
                fillInfo.fontFillType = ColorFillInfo.FillType.Gradient;
                fillInfo.fontOffsetX = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.x;
                offset += 2;
                fillInfo.fontOffsetY = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.y;
                offset += 2;
                fillInfo.fontBlurRadius = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.x;
                offset += 2;
                fillInfo.fontLayerCount = reader.readUnsignedShortBigEndian(fontBytes, offset) + cellSize.y;
                offset += 2;
                fillInfo.fontGradientAngle = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                offset += 1;

                //读取颜色偏移
                fillInfo.fontGradientPositions = new float[fillInfo.fontGradientAngle];
                for (int i = 0; i < fillInfo.fontGradientAngle; i++) {
                    int valInt = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                    fillInfo.fontGradientPositions[i] = valInt / 100f;
                    offset += 1;
                }
                //读取对应的颜色
                fillInfo.fontGradientColors = new int[fillInfo.fontGradientAngle];
                for (int i = 0; i < fillInfo.fontGradientAngle; i++) {
                    fillInfo.fontGradientColors[i] = (int) readArgbAt(fontBytes, offset);
                    offset += 4;
                }
                break;
            case 2:
                fillInfo.fontFillType = ColorFillInfo.FillType.Solid;
                fillInfo.fontSolidColor = (int) readArgbAt(fontBytes, offset);
                offset += 4;
                break;
            case 3:
                fillInfo.fontFillType = ColorFillInfo.FillType.Bitmap;
                fillInfo.fontFillBitmapId = fontBytes[offset] >= 0 ? fontBytes[offset] : (fontBytes[offset] & 0xff);
                offset += 1;
                break;
            default:
                fillInfo.fontFillType = ColorFillInfo.FillType.None;
                fillInfo.fontFillBitmapId = -1;
                fillInfo.fontSolidColor = 0xff000000;
                break;
        }

        // viewState 1 replaces the glyph's fill, and viewState 2 is stored by index, where a
        // repeated index keeps the later layer. viewState 3 is parsed only to advance the offset.
        switch (viewState) {
            case 1:
                font.fillInfo = fillInfo;
                break;
            case 2:
                font.fillInfos.put(index, fillInfo);
                break;
            default:
                break;
        }
        // The first byte after this layer, where the next layer or count byte begins.
        return offset;
    }


    /**
     * Consumes 4 bytes. The first is ignored and alpha is forced to 0xff, so bytes 00 12 34 56
     * give 0xFF123456.
     */
    private long readArgb(MappedBufferReader reader) {
        // 读出的alpha被忽略，总是不透明
        reader.readUnsignedByte();
        // 0xff << 24 is a negative int that is sign-extended into the long. The callers' (int)
        // cast then gives back the plain ARGB value.
        long alpaa = 0xff << 24;//alpha
        alpaa |= reader.readUnsignedByte() << 16;//red
        alpaa |= reader.readUnsignedByte() << 8;//green
        alpaa |= reader.readUnsignedByte();//blue
        return alpaa;
    }

    /**
     * Same 4-byte layout as readArgb, read at an index. It does not move the caller's offset, so
     * every caller adds 4 itself.
     */
    private long readArgbAt(byte[] buf, int offset) {
        // 跳过alpha字节，总是不透明
        long alpaa = 0xff << 24;//alpha
        offset++;
        // Each byte is turned unsigned before shifting so it cannot spread sign bits into the
        // other channels.
        alpaa |= (buf[offset] >= 0 ? buf[offset] : (buf[offset] & 0xff)) << 16;//red
        offset++;
        alpaa |= (buf[offset] >= 0 ? buf[offset] : (buf[offset] & 0xff)) << 8;//green
        offset++;
        alpaa |= (buf[offset] >= 0 ? buf[offset] : (buf[offset] & 0xff));//blue
        return alpaa;
    }

    // 从解压缓存文件恢复fontBytes
    private void loadFontBytes() {
        // Copies the whole decompressed cache file into fontBytes. A failure is only printed,
        // which leaves fontBytes null.
        try {
            String itemZip = fontInfo.getUnzipDir();
            File fileZip = new File(itemZip);
            RandomAccessFile raf = new RandomAccessFile(itemZip, "r");
            MappedByteBuffer mappedByteBuffer = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, fileZip.length());
            // This local reader is used only for the copy; the field reader is left as it was.
            MappedBufferReader reader = new MappedBufferReader(mappedByteBuffer);
            fontBytes = new byte[(int) fileZip.length()];
            reader.read(fontBytes, 0, (int) fileZip.length());
            mappedByteBuffer.clear();
            raf.getChannel().close();
        } catch (Exception e) {
            //字库文件加载/解析失败
            e.printStackTrace();
        }
    }

    // 数据块大小不能为负，也不能超过字库文件本身
    private void checkBlockSize(int size) throws IOException {
        // Checked before allocating, so a corrupt size fails with an IOException instead of a huge
        // allocation. For example, size 6000 with fileLength 5000 fails.
        if (size < 0 || size > fileLength) {
            throw new IOException("block size out of range: " + size);
        }
    }

    /**
     * The cast truncates toward zero, so 70.9 becomes 70 and -0.5 becomes 0.
     */
    private int scaleCoord(int coord, int offset, float scale) {
        return (int) (coord * scale + offset);
    }

    /**
     * One composite reference. index is its position in the composite and selects the matching
     * viewState 2 fill, and code is the glyph index looked up in charToGlyph.
     */
    private class ScaledPoint {
        private int index;
        private int code;
        private float scaleX;
        private float scaleY;
        private int x;
        private int y;
    }

    /**
     * Both methods are called on the constructor's thread. A successful load calls onLoaded once;
     * onError may receive a null message.
     */
    public interface Callback {
        void onLoaded(FontPackage font);

        void onError(String info);
    }
}
