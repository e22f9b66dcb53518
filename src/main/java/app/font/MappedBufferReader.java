/*
 * Reads values from a memory-mapped buffer in two ways: stream-style methods consume bytes from
 * the buffer's current position and advance it, while the methods that take an array and offset
 * decode bytes already in that array and leave the buffer untouched. seek sets the position for
 * the next stream-style read. readShort and readShortLittleEndian rely on getShort, so their
 * results follow the buffer's byte order.
 */
package app.font;

import java.nio.Buffer;
import java.nio.MappedByteBuffer;

class MappedBufferReader {
    private MappedByteBuffer mb;

    MappedBufferReader(MappedByteBuffer mb) {
        this.mb = mb;
    }

    // Helper methods
    public void readReversed(byte[] buffer, int offset, int length) {
        // Fills buffer[offset..offset+length) with the next length bytes in reverse order, so 01 02 03 becomes
        // 03 02 01.
        byte tmp[] = new byte[length];
        mb.get(tmp, 0, length);

        for (int i = 0; i < length; i++)
            buffer[offset + i] = tmp[length - i - 1];
    }

    public void read(byte[] buffer, int offset, int length) {
        mb.get(buffer, offset, length);
    }

    public void read(byte[] buffer) {
        mb.get(buffer);
    }

    public byte readByte() {
        return mb.get();
    }

    public int readUnsignedByte() {
        // get() returns a signed byte, so masking maps negatives into 128..255, e.g. -1 becomes
        // 255.
        int b = mb.get();
        if (b < 0)
            b &= 0xFF;
        return b;
    }

    public short readShortLittleEndian() {
        short s = mb.getShort();
        // Swaps the two bytes, so 0x1234 becomes 0x3412; the cast back to short makes the result
        // negative when the new high byte is 0x80 or more.
        short swapped = (short) ((s & 0xff00) >> 8 | (s & 0xff) << 8);
        return swapped;
    }

    public short readShort() {
        return mb.getShort();
    }

    public int readIntLittleEndian() {
        byte buffer[] = new byte[4];
        mb.get(buffer);
        // The last byte becomes the most significant, so bytes 01 02 03 04 give 0x04030201;
        // masking stops a negative byte from spreading sign bits across the OR.
        int v0 = (buffer[3] >= 0) ? buffer[3] : (buffer[3] & 0xff);
        int v1 = (buffer[2] >= 0) ? buffer[2] : (buffer[2] & 0xff);
        int v2 = (buffer[1] >= 0) ? buffer[1] : (buffer[1] & 0xff);
        int v3 = (buffer[0] >= 0) ? buffer[0] : (buffer[0] & 0xff);
        return (v0 << 24 | v1 << 16 | v2 << 8 | v3);
    }

    public int readIntBigEndian() {
        byte buffer[] = new byte[4];
        mb.get(buffer);
        int v0 = (buffer[0] >= 0) ? buffer[0] : (buffer[0] & 0xff);
        int v1 = (buffer[1] >= 0) ? buffer[1] : (buffer[1] & 0xff);
        int v2 = (buffer[2] >= 0) ? buffer[2] : (buffer[2] & 0xff);
        int v3 = (buffer[3] >= 0) ? buffer[3] : (buffer[3] & 0xff);
        return (v0 << 24 | v1 << 16 | v2 << 8 | v3);
    }

    /**
     * Sets an absolute position; a value outside 0..limit makes the buffer throw
     * IllegalArgumentException.
     */
    public void seek(int pos) {
        ((Buffer) mb).position(pos);
    }

    /**
     * Decodes two bytes as unsigned big-endian, so FF FE gives 65534.
     */
    public int readUnsignedShortBigEndian(byte buffer[], int offset) {
        int b0 = (buffer[offset] >= 0) ? buffer[offset] : (buffer[offset] & 0xff);
        int b1 = (buffer[offset + 1] >= 0) ? buffer[offset + 1] : (buffer[offset + 1] & 0xff);
        int v = (b0 << 8 & 0xff00) | (b1 & 0xff);
        return v;
    }

    public int readShortBigEndian(byte buffer[], int offset) {
        int b0 = (buffer[offset] >= 0) ? buffer[offset] : (buffer[offset] & 0xff);
        int b1 = (buffer[offset + 1] >= 0) ? buffer[offset + 1] : (buffer[offset + 1] & 0xff);
        int v = (b0 << 8 & 0xff00) | (b1 & 0xff);
        // Turns values above 0x7fff into negatives, e.g. 0xFFFE gives -1 - 1 = -2.
        if (v > 0x7fff)
            v = -1 - (0xffff - v);
        return v;
    }

    public char readChar(byte buffer[], int offset) {
        char b0 = (char) buffer[offset];
        char b1 = (char) buffer[offset + 1];
        // The first byte is the low half, so bytes 41 00 give 'A'.
        return (char) ((b1 << 8 & 0xff00) & 0xff00 | b0 & 0xff);
    }

    public int readIntBigEndianAt(byte buffer[], int offset) {
        int b0 = (buffer[offset] >= 0) ? buffer[offset] : (buffer[offset] & 0xff);
        int b1 = (buffer[offset + 1] >= 0) ? buffer[offset + 1] : (buffer[offset + 1] & 0xff);
        int b2 = (buffer[offset + 2] >= 0) ? buffer[offset + 2] : (buffer[offset + 2] & 0xff);
        int b3 = (buffer[offset + 3] >= 0) ? buffer[offset + 3] : (buffer[offset + 3] & 0xff);
        // Bytes 80 00 00 01 give 0x80000001, a negative int.
        return (b0 << 24 & 0xFF000000) | (b1 << 16 & 0xff0000) | (b2 << 8 & 0xff00) | (b3 & 0xff);
    }
}
