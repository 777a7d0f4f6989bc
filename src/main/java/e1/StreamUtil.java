package e1;

import java.nio.charset.StandardCharsets;

public final class StreamUtil {
    /**
     * Bitrates in kbit/s, one for each pair of frmsizecod values.
     */
    private static final int[] KBPS = {
        32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    };

    // AC-3 frame size in bytes for fscod (48, 44.1, 32 kHz) and frmsizecod, or -1.
    public static int getAc3FrameSize(int fscod, int frmsizecod) {
        // Only 38 codes exist: 19 bitrates times two.
        if (fscod < 0 || fscod > 2 || frmsizecod < 0 || frmsizecod > 37) {
            return -1;
        }
        // Codes 2k and 2k+1 share a bitrate; for example, 18 and 19 both give 160.
        int kbps = KBPS[frmsizecod / 2];
        // For example, code 21 (192 kbit/s) gives 2 * (192 * 320 / 147 + 1) = 2 * (417 + 1) = 836
        // bytes.
        if (fscod == 1) {
            // 16-bit words per frame at 44.1 kHz, plus one padding word for odd codes.
            return 2 * (kbps * 320 / 147 + (frmsizecod & 1));
        }
        // For example, 192 kbit/s at 48 kHz is 4 * 192 = 768 bytes, and at 32 kHz it is 1152
        // bytes.
        return (fscod == 0 ? 4 : 6) * kbps;
    }

    // SEI messages: ATSC A/53 captions (type 4, country 0xB5, "GA94", data type 3) go to outputs.
    public static void consumeCaptions(long timeUs, C0.ParsableByteArray sei, TrackOutput[] outputs) {
        byte[] a = sei.data;
        // Stops when fewer than two bytes remain, the least a type and a size can take.
        while (sei.limit - sei.position > 1) {
            int type = value(sei);
            int size = value(sei);
            int p = sei.position;
            if (type == 4 && size >= 8 && (a[p] & 255) == 0xB5 && a[p + 7] == 3
                    && new String(a, p + 3, 4, StandardCharsets.US_ASCII).equals("GA94")) {
                // The low five bits give the number of 3-byte triples; for example, 0x43 gives 3
                // triples, which is 9 bytes.
                int length = (a[p + 8] & 31) * 3;
                for (TrackOutput output : outputs) {
                    if (output != null) {
                        // Caption bytes start 10 bytes into the payload.
                        output.sampleData(a, p + 10, length);
                        output.sampleMetadata(timeUs, 1, length);
                    }
                }
            }
            // Skips the payload by its declared size, whether it was used or not.
            sei.position = p + size;
        }
    }

    private static int value(C0.ParsableByteArray sei) {
        // Each 255 byte adds on and the reading continues; for example, 255, 255, 10 gives 520.
        int sum = 0;
        int b;
        do {
            b = sei.data[sei.position++] & 255;
            sum += b;
        } while (b == 255);
        return sum;
    }
}
