package e1;

/** Input over bytes: peekPosition is the peek position, counted from the read position. */
public final class ByteArrayExtractorInput implements ExtractorInput {
    public final byte[] data;
    public int position;
    public int peekPosition;

    public ByteArrayExtractorInput(byte[] data) {
        this.data = data;
    }

    // Peeks past the end see zero bytes, so a sniff of short input ends by its 8192-byte limit.
    public boolean peekFully(byte[] dst, int off, int len, boolean allowEnd) {
        for (int i = 0; i < len; i++) {
            // The absolute index is the read position plus the peek offset plus i.
            int p = position + peekPosition + i;
            dst[off + i] = p < data.length ? data[p] : 0;
        }
        peekPosition += len;
        // Returns false once the peek has run past the end, though dst is still filled.
        return position + peekPosition <= data.length;
    }

    /**
     * Moves the peek position without copying, with the same end check as peekFully.
     */
    public boolean advancePeekPosition(int len, boolean allowEnd) {
        peekPosition += len;
        return position + peekPosition <= data.length;
    }

    public int read(byte[] dst, int off, int len) {
        // n is capped at the unread bytes; zero or fewer means the end of input.
        int n = Math.min(len, data.length - position);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(data, position, dst, off, n);
        position += n;
        // Read bytes use up peeked bytes first. For example, a peek of 10 followed by a read of 4
        // leaves a peek of 6; it never goes below 0.
        peekPosition = Math.max(0, peekPosition - n);
        return n;
    }
}
