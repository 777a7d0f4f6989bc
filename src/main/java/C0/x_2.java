package C0;

/** Bytes a with read position b and limit c. */
public final class x_2 {
    public final byte[] a;
    public int b;
    public int c;

    public x_2(int n) {
        this.a = new byte[n];
        this.c = n;
    }

    public void M(int position) {
        b = position;
    }

    public void L(int limit) {
        c = limit;
    }

    public void N(int n) {
        b += n;
    }

    public int G() {
        b += 2;
        return (a[b - 2] & 255) << 8 | a[b - 1] & 255;
    }

    public int C() {
        return G() << 8 | a[b++] & 255;
    }

    // ID3 synchsafe integer: 7 bits a byte.
    public int y() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v = v << 7 | a[b++] & 127;
        }
        return v;
    }
}
