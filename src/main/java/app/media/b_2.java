package app.media;

import e1.TrackOutput;

/** AC-3 / E-AC-3 stream reader: finds sync frames and writes each frame as one sample. */
public final class b_2 {
    private static final int[] CHANNELS = {2, 1, 2, 3, 3, 4, 4, 5};
    private static final int[] RATES = {48000, 44100, 32000, 24000, 22050, 16000, 0};
    private static final int[] BLOCKS = {1, 2, 3, 6};

    public final String containerMime;
    public long o;
    private final byte[] header = new byte[8];
    private TrackOutput output;
    // 0: sync search, 1: header, 2: frame body.
    private int state;
    private int bytesRead;
    private boolean last0B;
    private int frameSize;
    private int frameSamples;
    private String mime;
    private int sampleRate;
    private int channels;

    public b_2(String containerMime) {
        this.containerMime = containerMime;
    }

    public void d(e1.q_2 out, I_2 ids) {
        output = out.track(ids.c(), 1);
    }

    public void a() {
        state = 0;
        last0B = false;
    }

    public void b(C0.x_2 data) {
        byte[] a = data.a;
        while (data.b < data.c) {
            if (state == 0) {
                int v = a[data.b++] & 255;
                if (last0B && v == 0x77) {
                    header[0] = 0x0B;
                    header[1] = 0x77;
                    bytesRead = 2;
                    state = 1;
                }
                last0B = v == 0x0B;
                continue;
            }
            int n = Math.min(data.c - data.b, (state == 1 ? 8 : frameSize) - bytesRead);
            if (state == 1) {
                System.arraycopy(a, data.b, header, bytesRead, n);
            } else {
                output.sampleData(a, data.b, n);
            }
            data.b += n;
            bytesRead += n;
            if (state == 1 && bytesRead == 8) {
                readHeader();
            } else if (state == 2 && bytesRead == frameSize) {
                output.sampleMetadata(o, 1, frameSize);
                o += 1_000_000L * frameSamples / sampleRate;
                state = 0;
            }
        }
    }

    private void readHeader() {
        byte[] h = header;
        boolean eac3 = (h[5] & 255) >> 3 > 10;
        int fscod = (h[4] & 255) >> 6;
        int acmod;
        int lfe;
        int rate;
        if (eac3) {
            int code = h[4] >> 4 & 3;
            frameSize = (((h[2] & 7) << 8 | h[3] & 255) + 1) * 2;
            rate = RATES[fscod == 3 ? 3 + code : fscod];
            frameSamples = 256 * (fscod == 3 ? 6 : BLOCKS[code]);
            acmod = h[4] >> 1 & 7;
            lfe = h[4] & 1;
        } else {
            frameSize = e1.b_2.h(fscod, h[4] & 63);
            rate = RATES[fscod];
            frameSamples = 1536;
            acmod = (h[6] & 255) >> 5;
            // lfeon follows acmod and the mix-level fields that acmod switches on.
            int bit = 51 + ((acmod & 1) != 0 && acmod != 1 ? 2 : 0) + ((acmod & 4) != 0 ? 2 : 0)
                    + (acmod == 2 ? 2 : 0);
            lfe = h[bit >> 3] >> (7 - (bit & 7)) & 1;
        }
        if (frameSize < 8 || rate == 0) {
            state = 0;
            return;
        }
        String m = eac3 ? "audio/eac3" : "audio/ac3";
        int ch = CHANNELS[acmod] + lfe;
        if (!m.equals(mime) || rate != sampleRate || ch != channels) {
            mime = m;
            sampleRate = rate;
            channels = ch;
            output.format(containerMime, m, rate, ch);
        }
        output.sampleData(h, 0, 8);
        state = 2;
    }
}
