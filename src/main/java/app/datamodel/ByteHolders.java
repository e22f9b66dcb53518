/*
 * Nested holder types: two carry no data, and ByteData keeps the byte array it is given in a final
 * field.
 */
package app.datamodel;

public class ByteHolders {
    public static class EmptyBytes2 {

        public EmptyBytes2() {
        }
    }
    public static class EmptyBytes {
    }
    public static class ByteData {
        public final byte[] data;
        public ByteData(byte[] data) {
            this.data = data;
        }
    }
}
