package e1;

/** Input over bytes: s is the peek position, counted from the read position. */
public final class l_2 implements p_2 {
    public final byte[] data;
    public int position;
    public int s;

    public l_2(byte[] data) {
        this.data = data;
    }

    // Peeks past the end see zero bytes, so a sniff of short input ends by its 8192-byte limit.
    public boolean r(byte[] dst, int off, int len, boolean allowEnd) {
        for (int i = 0; i < len; i++) {
            int p = position + s + i;
            dst[off + i] = p < data.length ? data[p] : 0;
        }
        s += len;
        return position + s <= data.length;
    }

    public boolean a(int len, boolean allowEnd) {
        s += len;
        return position + s <= data.length;
    }

    public int read(byte[] dst, int off, int len) {
        int n = Math.min(len, data.length - position);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(data, position, dst, off, n);
        position += n;
        s = Math.max(0, s - n);
        return n;
    }
}
