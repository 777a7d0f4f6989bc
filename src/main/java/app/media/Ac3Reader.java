/*
 * Runs a three-state machine over byte chunks: it scans for the 0x0B 0x77 sync word, collects an
 * 8-byte header, then copies the frame body to the track output, so one frame may span many
 * consume calls. readHeader derives the frame size, rate, samples per frame and channel count, and
 * sends a format only when one of these changes. Each finished frame becomes one sample at timeUs.
 * createTracks must run before any data arrives.
 */
package app.media;

import e1.TrackOutput;

/** AC-3 / E-AC-3 stream reader: finds sync frames and writes each frame as one sample. */
public final class Ac3Reader {
    /**
     * Indexed by acmod, this gives the full-bandwidth channel count; the lfe bit adds one.
     */
    private static final int[] CHANNELS = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by fscod, or for E-AC-3 with fscod 3 by 3 plus the two-bit code. The final 0 is
     * reached only by fscod 3 with code 3, and readHeader rejects that case.
     */
    private static final int[] RATES = {48000, 44100, 32000, 24000, 22050, 16000, 0};
    /**
     * Audio blocks per E-AC-3 frame, by the two-bit code; each block is 256 samples.
     */
    private static final int[] BLOCKS = {1, 2, 3, 6};

    public final String containerMime;
    public long timeUs;
    private final byte[] header = new byte[8];
    private TrackOutput output;
    // 0: sync search, 1: header, 2: frame body.
    private int state;
    private int bytesRead;
    /**
     * Kept across calls, so a sync word split between two chunks is still found.
     */
    private boolean last0B;
    private int frameSize;
    private int frameSamples;
    private String mime;
    private int sampleRate;
    private int channels;

    public Ac3Reader(String containerMime) {
        this.containerMime = containerMime;
    }

    public void createTracks(e1.ExtractorOutput out, TrackIdGenerator ids) {
        // Track ids come from the generator, one per call.
        output = out.track(ids.generateNewId(), 1);
    }

    /**
     * Drops any partial header or frame; timeUs is left unchanged.
     */
    public void seek() {
        state = 0;
        last0B = false;
    }

    public void consume(C0.ParsableByteArray data) {
        byte[] a = data.data;
        while (data.position < data.limit) {
            if (state == 0) {
                int v = a[data.position++] & 255;
                if (last0B && v == 0x77) {
                    // Both sync bytes are already consumed, so they are written back as the first
                    // two header bytes and counted in bytesRead.
                    header[0] = 0x0B;
                    header[1] = 0x77;
                    bytesRead = 2;
                    state = 1;
                }
                // This is set after the match test, so the 0x0B ending one step can pair with 0x77
                // in the next.
                last0B = v == 0x0B;
                continue;
            }
            // Copies no more than what is left in the chunk and what the target still needs.
            // frameSize counts the 8 header bytes already sent, so with frameSize 768, bytesRead 8
            // and 100 bytes available, 100 bytes are copied.
            int n = Math.min(data.limit - data.position, (state == 1 ? 8 : frameSize) - bytesRead);
            if (state == 1) {
                System.arraycopy(a, data.position, header, bytesRead, n);
            } else {
                output.sampleData(a, data.position, n);
            }
            data.position += n;
            bytesRead += n;
            if (state == 1 && bytesRead == 8) {
                readHeader();
            } else if (state == 2 && bytesRead == frameSize) {
                // The duration is truncated to whole microseconds: 1536 samples at 48000 Hz add
                // 32000, and at 44100 Hz they add 34829.
                output.sampleMetadata(timeUs, 1, frameSize);
                timeUs += 1_000_000L * frameSamples / sampleRate;
                state = 0;
            }
        }
    }

    private void readHeader() {
        byte[] h = header;
        // The top five bits of byte 5 are tested; a value above 10 is handled as E-AC-3.
        boolean eac3 = (h[5] & 255) >> 3 > 10;
        int fscod = (h[4] & 255) >> 6;
        int acmod;
        int lfe;
        int rate;
        if (eac3) {
            int code = h[4] >> 4 & 3;
            // Eleven bits from bytes 2 and 3 count 16-bit words minus one, so a field value of 383
            // gives 768 bytes.
            frameSize = (((h[2] & 7) << 8 | h[3] & 255) + 1) * 2;
            rate = RATES[fscod == 3 ? 3 + code : fscod];
            // With fscod 3 there are always six blocks; otherwise code 3 also gives 6 × 256 = 1536
            // samples.
            frameSamples = 256 * (fscod == 3 ? 6 : BLOCKS[code]);
            acmod = h[4] >> 1 & 7;
            lfe = h[4] & 1;
        } else {
            // The low six bits of byte 4 select the size, together with fscod.
            frameSize = e1.StreamUtil.getAc3FrameSize(fscod, h[4] & 63);
            rate = RATES[fscod];
            frameSamples = 1536;
            acmod = (h[6] & 255) >> 5;
            // lfeon follows acmod and the mix-level fields that acmod switches on.
            int bit = 51 + ((acmod & 1) != 0 && acmod != 1 ? 2 : 0) + ((acmod & 4) != 0 ? 2 : 0)
                    + (acmod == 2 ? 2 : 0);
            // Bits are counted from the header start, most significant first. For acmod 2 the bit
            // is 53, which is byte 6 shifted right by 2. The largest value, 55 for acmod 7, still
            // falls inside the 8-byte header.
            lfe = h[bit >> 3] >> (7 - (bit & 7)) & 1;
        }
        // The body copy counts up from 8 to frameSize, so a smaller size or an unusable rate sends
        // the reader back to the sync search, which continues after the header bytes already read.
        if (frameSize < 8 || rate == 0) {
            state = 0;
            return;
        }
        String m = eac3 ? "audio/eac3" : "audio/ac3";
        int ch = CHANNELS[acmod] + lfe;
        // An unchanged stream does not call format again for each frame.
        if (!m.equals(mime) || rate != sampleRate || ch != channels) {
            mime = m;
            sampleRate = rate;
            channels = ch;
            output.format(containerMime, m, rate, ch);
        }
        // The held-back header goes out first, so each sample starts at the sync word.
        output.sampleData(h, 0, 8);
        state = 2;
    }
}
