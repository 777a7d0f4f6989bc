/*
 * Reads big-endian unsigned integers from a fixed byte array by moving position forward. No read
 * compares position with limit, so callers check the bounds themselves, as Ac3Reader.consume does
 * with its loop.
 */
package C0;

/** Bytes with a read position and a limit. */
public final class ParsableByteArray {
    public final byte[] data;
    public int position;
    public int limit;

    /**
     * A new array is filled with zeros, position starts at 0, and limit covers the whole array.
     */
    public ParsableByteArray(int n) {
        this.data = new byte[n];
        this.limit = n;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void skipBytes(int n) {
        position += n;
    }

    public int readUnsignedShort() {
        position += 2;
        // Bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return (data[position - 2] & 255) << 8 | data[position - 1] & 255;
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | data[position++] & 255;
    }

    // ID3 synchsafe integer: 7 bits a byte.
    public int readSynchSafeInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            // Only the low 7 bits of each byte count, so bytes 00 00 02 01 give (2 << 7) | 1 =
            // 257.
            v = v << 7 | data[position++] & 127;
        }
        return v;
    }
}
