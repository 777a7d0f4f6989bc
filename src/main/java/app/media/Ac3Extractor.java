package app.media;

/**
 * Detects AC-3 streams by sniffing, then feeds raw data in chunks of up to 2786 bytes to the
 * reader.
 */
public final class Ac3Extractor implements e1.o {

    public final b_2 reader;
    public final C0.x_2 buffer;
    public boolean started;

    public Ac3Extractor() {
        this.reader = new b_2("audio/ac3");
        this.buffer = new C0.x_2(2786);
    }

    @Override
    public final boolean b(e1.p_2 input) {
        C0.x_2 scratch = new C0.x_2(10);
        int startPosition = 0;
        // Skip any leading ID3 tags.
        while (true) {
            e1.l_2 peekInput = (e1.l_2) input;
            peekInput.r(scratch.a, 0, 10, false);
            scratch.M(0);
            // Each tag advances the start position by its size plus the 10 header bytes peeked
            // here.
            if (scratch.C() != 4801587) {
                break;
            }
            scratch.N(3);
            int id3Size = scratch.y();
            startPosition += id3Size + 10;
            peekInput.a(id3Size, false);
        }
        ((e1.l_2) input).s = 0;
        ((e1.l_2) input).a(startPosition, false);
        int headerPosition = startPosition;
        int validFrames = 0;
        // Look for several consecutive AC-3 sync frames.
        while (true) {
            ((e1.l_2) input).r(scratch.a, 0, 6, false);
            scratch.M(0);
            if (scratch.G() != 2935) {
                ((e1.l_2) input).s = 0;
                headerPosition++;
                // The scan advances one byte per mismatch. After 8192 bytes past the tags with no
                // match, the input is rejected.
                if (headerPosition - startPosition >= 8192) {
                    return false;
                }
                ((e1.l_2) input).a(headerPosition, false);
                // A mismatch resets the count, so only 4 back-to-back frames are accepted.
                validFrames = 0;
            } else {
                validFrames++;
                if (validFrames >= 4) {
                    return true;
                }
                byte[] data = scratch.a;
                int frameSize = -1;
                if (data.length >= 6) {
                    if ((data[5] & 248) >> 3 > 10) {
                        // For example, with data[2] & 7 = 1 and data[3] = 32, this gives ((256 |
                        // 32) + 1) * 2 = 578 bytes.
                        frameSize = ((((data[2] & 7) << 8) | (data[3] & 255)) + 1) * 2;
                    } else {
                        byte codes = data[4];
                        int sampleRateCode = (codes & 192) >> 6;
                        int frameSizeCode = codes & 63;
                        frameSize = e1.b_2.h(sampleRateCode, frameSizeCode);
                    }
                }
                if (frameSize == -1) {
                    return false;
                }
                ((e1.l_2) input).a(frameSize - 6, false);
            }
        }
    }

    @Override
    public final void d(e1.q_2 output) {
        I_2 idGenerator = new I_2(0, 1);
        this.reader.d(output, idGenerator);
        output.g();
        output.v(new e1.t_2(-9_223_372_036_854_775_807L));
    }

    @Override
    public final int e(e1.p_2 input, e1.s_2 seekPosition) {
        C0.x_2 data = this.buffer;
        int bytesRead =
                ((e1.l_2) input).read(data.a, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }
        data.M(0);
        data.L(bytesRead);
        boolean started = this.started;
        b_2 reader = this.reader;
        if (!started) {
            reader.o = 0L;
            this.started = true;
        }
        reader.b(data);
        return 0;
    }

    @Override
    public final void a(long position, long timeUs) {
        // Clearing started makes the next e() call reset reader.o to 0 before feeding data.
        this.started = false;
        this.reader.a();
    }

    @Override
    public final void release() {}
}
