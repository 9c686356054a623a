/*
 * Reads big-endian unsigned values from a byte array, advancing one shared position. A read past
 * the array end throws ArrayIndexOutOfBoundsException from the array access.
 */
package mediautil;

import java.util.Arrays;

public final class ParsableBytes {
    public final byte[] data;
    public final int limit;
    public int position;

    public ParsableBytes(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        // Example: the bytes 47 41 39 34 give 0x47413934.
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    public byte[] readBytes(int length) {
        // Position advances first, then the copy is taken from the old position up to the new one.
        position += length;
        return Arrays.copyOfRange(data, position - length, position);
    }
}
