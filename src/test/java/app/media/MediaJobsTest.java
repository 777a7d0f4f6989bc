/*
 * Robolectric tests for an AC-3 extractor, for track-info creation, for FLAC seek targets and for
 * routing SEI captions. Output records each track, format and sample-metadata call as a line of
 * text in events and gathers sample bytes in data, so a test can check the whole call sequence in
 * one assertion. frames builds runs of 256-byte frames made of a header followed by zeros, concat
 * joins byte arrays, and extract calls read repeatedly until it returns -1.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    // 256-byte frames: AC-3 48 kHz 64 kbps 3/2+LFE; E-AC-3 48 kHz 6 blocks stereo.
    private static final int[] AC3 = {0x0B, 0x77, 0, 0, 0x08, 0x40, 0xE1};
    private static final int[] EAC3 = {0x0B, 0x77, 0, 0x7F, 0x34, 0x80};

    /**
     * One object acts as the extractor output and as every track output, so all tracks log into
     * the same two lists.
     */
    static final class Output implements e1.ExtractorOutput, e1.TrackOutput {
        final List<String> events = new ArrayList<>();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        /**
         * Kept as an object rather than logged, so a test can read the seek map's duration.
         */
        e1.UnseekableSeekMap seekMap;

        public e1.TrackOutput track(int id, int type) {
            events.add("track " + id + " " + type);
            return this;
        }

        public void endTracks() {
            events.add("end");
        }

        public void seekMap(e1.UnseekableSeekMap seekMap) {
            this.seekMap = seekMap;
        }

        public void format(String container, String mime, int rate, int channels) {
            events.add(container + " " + mime + " " + rate + " " + channels);
        }

        public void sampleData(byte[] bytes, int offset, int length) {
            data.write(bytes, offset, length);
        }

        public void sampleMetadata(long timeUs, int flags, int size) {
            events.add(timeUs + " " + flags + " " + size);
        }
    }

    /**
     * For example, frames(2, AC3) is 512 bytes with the header copied to offsets 0 and 256.
     */
    private static byte[] frames(int count, int[] header) {
        byte[] out = new byte[count * 256];
        for (int f = 0; f < count; f++) {
            for (int i = 0; i < header.length; i++) {
                out[f * 256 + i] = (byte) header[i];
            }
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static boolean sniff(byte[]... parts) {
        // Each call uses a fresh extractor, so one sniff result never depends on an earlier one.
        return new Ac3Extractor().sniff(new e1.ByteArrayExtractorInput(concat(parts)));
    }

    private static void extract(Ac3Extractor extractor, byte[] bytes) {
        e1.ByteArrayExtractorInput input = new e1.ByteArrayExtractorInput(bytes);
        // The second argument is null; the loop drives the extractor through the input until read
        // returns -1.
        while (extractor.read(input, null) != -1) {}
    }

    @Test
    public void sniffAcceptsFourAc3FramesButNotOtherBytes() {
        // Four back-to-back frames are accepted, while 1024 bytes of 0x55 contain no 0x0B 0x77
        // sync word and are rejected.
        assertTrue(sniff(frames(4, AC3)));
        byte[] other = new byte[4 * 256];
        Arrays.fill(other, (byte) 0x55);
        assertFalse(sniff(other));
    }

    @Test
    public void sniffSkipsId3ScansAtMost8192BytesAndSizesEac3FromHeader() {
        byte[] id3 = new byte[310];
        // The tag size bytes 0, 0, 2, 44 are read as an ID3 synchsafe integer, 2 × 128 + 44 = 300,
        // and with the 10-byte header that gives the array length of 310.
        System.arraycopy(new byte[] {'I', 'D', '3', 4, 0, 0, 0, 0, 2, 44}, 0, id3, 0, 10);
        assertTrue(sniff(id3, frames(4, AC3)));
        // One more padding byte moves the frames from just inside the scanned range to just
        // outside it.
        assertTrue(sniff(id3, new byte[8191], frames(4, AC3)));
        assertFalse(sniff(id3, new byte[8192], frames(4, AC3)));
        // Read as AC-3 (frmsizecod 52) these frames have no size; E-AC-3 gives (127 + 1) * 2.
        assertTrue(sniff(frames(4, EAC3)));
        assertFalse(sniff(frames(4, new int[] {0x0B, 0x77, 0, 0, 0xC8, 0x40})));
        // The two paired size codes give sizes two bytes apart (278, 280) for the first rate code;
        // code 37 is the last valid one, and 38 gives -1.
        assertEquals(278, e1.StreamUtil.getAc3FrameSize(1, 8));
        assertEquals(280, e1.StreamUtil.getAc3FrameSize(1, 9));
        assertEquals(384, e1.StreamUtil.getAc3FrameSize(2, 8));
        assertEquals(2560, e1.StreamUtil.getAc3FrameSize(0, 37));
        assertEquals(-1, e1.StreamUtil.getAc3FrameSize(0, 38));
    }

    @Test
    public void extractWritesFormatsAndTimedSamplesAndRestartsAfterSeek() {
        Ac3Extractor extractor = new Ac3Extractor();
        Output output = new Output();
        // init must come before any read, so the extractor has an output to declare its track on.
        extractor.init(output);
        // 1505 junk bytes put the 6th sync word across the first 2786-byte read.
        byte[] stream = concat(frames(5, AC3), frames(1, EAC3));
        extract(extractor, concat(new byte[1505], stream));
        // Expected sequence: one track and endTracks, then the AC-3 format at 48000 Hz with 6
        // channels, and five samples spaced 32000 µs apart, which is 1536 samples at 48 kHz. The
        // switch to E-AC-3 brings a new format line but no new track, just before the sixth
        // sample.
        assertEquals(
                Arrays.asList("track 0 1", "end", "audio/ac3 audio/ac3 48000 6", "0 1 256",
                        "32000 1 256", "64000 1 256", "96000 1 256", "128000 1 256",
                        "audio/ac3 audio/eac3 48000 2", "160000 1 256"),
                output.events);
        // data equals the stream without the 1505 leading junk bytes, so skipped bytes never reach
        // the output.
        assertArrayEquals(stream, output.data.toByteArray());
        // The seek map keeps the unset duration value, Long.MIN_VALUE + 1.
        assertEquals(-9_223_372_036_854_775_807L, output.seekMap.durationUs);
        // After seek(0, 0), the next frame is timed from 0 again instead of continuing at 160000 +
        // 32000 = 192000.
        extractor.seek(0, 0);
        extract(extractor, frames(1, AC3));
        assertEquals("0 1 256", output.events.get(output.events.size() - 1));
    }

    @Test
    public void trackInfosHoldIndexAndSupportInOrder() {
        Z0.Parameters parameters = new Z0.Parameters();
        z0.TrackGroup group = new z0.TrackGroup(3);
        int[] supports = {4, 0, 3, 9};
        // The group has 3 tracks, so only the first three of the 4 support values are used.
        List<?> infos = new DispatchHandler(parameters, 0).create(2, group, supports);
        assertEquals(3, infos.size());
        for (int i = 0; i < 3; i++) {
            Z0.TrackInfo info = (Z0.TrackInfo) infos.get(i);
            // Each info keeps renderer index 2, the same group and parameters objects, its own
            // position as trackIndex and supports[i].
            assertEquals(2, info.rendererIndex);
            assertSame(group, info.group);
            assertEquals(i, info.trackIndex);
            assertSame(parameters, info.parameters);
            assertEquals(supports[i], info.support);
        }
    }

    @Test
    public void flacSeekGivesSampleNumberClampedToStream() {
        DispatchHandler handler = new DispatchHandler(new e1.FlacStreamMetadata(44100, 100_000), 0);
        // At 44100 Hz, 500000 µs is 0.5 s × 44100 = 22050. Ten seconds would be 441000, which is
        // clamped to the last sample, 99999, and a negative time is clamped to 0.
        assertEquals(22050, handler.timeUsToTargetTime(500_000));
        assertEquals(99_999, handler.timeUsToTargetTime(10_000_000));
        assertEquals(0, handler.timeUsToTargetTime(-1_000_000));
    }

    @Test
    public void captionsOfUserDataSeiGoToEveryOutputOthersSkipped() {
        byte[] cc = {(byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x42, (byte) 0xFF, 1, 2, 3, 4, 5, 6};
        // Type 255 + 5 (0xFF run) is skipped; type 4 carries 2 caption triplets.
        byte[] sei = concat(new byte[] {(byte) 0xFF, 5, 16}, cc, new byte[] {4, 16}, cc,
                new byte[] {(byte) 0x80});
        // The buffer is sized to the message exactly and filled by copying into its backing array.
        C0.ParsableByteArray data = new C0.ParsableByteArray(sei.length);
        System.arraycopy(sei, 0, data.data, 0, sei.length);
        Output first = new Output();
        Output second = new Output();
        // One SeiReader feeds both outputs, with a null between them, and consume receives 7000 as
        // the sample time.
        new DispatchHandler(new SeiReader(first, null, second), 0).consume(7000, data);
        for (Output output : new Output[] {first, second}) {
            // Each output receives exactly one sample: time 7000, flags 1 and size 6, which are
            // the two caption triplets, bytes 1 to 6, passed through unchanged.
            assertEquals(Arrays.asList("7000 1 6"), output.events);
            assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, output.data.toByteArray());
        }
    }
}
