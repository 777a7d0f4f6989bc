/*
 * Detects and reads raw AC-3 audio. sniff() peeks past any ID3 tags and accepts the input only
 * when a run of four sync frames starts within 8192 bytes after them. init() publishes one track
 * with an unseekable seek map. read() copies up to 2786 bytes per call into a reused buffer and
 * hands them to Ac3Reader. The started flag links read() and seek(): the first read after
 * construction or after a seek resets the reader's timestamp to 0.
 */
package app.media;

public final class Ac3Extractor implements e1.Extractor {

    public final Ac3Reader reader;
    /**
     * Reused for every read(); its 2786-byte capacity matches the most that read() asks for, so
     * one read never overflows it.
     */
    public final C0.ParsableByteArray buffer;
    /**
     * False until the first read(), and false again after each seek().
     */
    public boolean started;

    public Ac3Extractor() {
        this.reader = new Ac3Reader("audio/ac3");
        this.buffer = new C0.ParsableByteArray(2786);
    }

    @Override
    public final boolean sniff(e1.ExtractorInput input) {
        // Ten bytes covers an ID3 header, and the first six also hold everything the frame-size
        // check needs.
        C0.ParsableByteArray scratch = new C0.ParsableByteArray(10);
        int startPosition = 0;
        // Skip any leading ID3 tags.
        while (true) {
            e1.ByteArrayExtractorInput peekInput = (e1.ByteArrayExtractorInput) input;
            peekInput.peekFully(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            scratch.skipBytes(3);
            // The size read after the 3-byte marker and 3 more header bytes excludes the 10-byte
            // header, hence the extra 10 on the next line; a 4,086-byte tag body moves
            // startPosition to 4,096.
            int id3Size = scratch.readSynchSafeInt();
            startPosition += id3Size + 10;
            peekInput.advancePeekPosition(id3Size, false);
        }
        ((e1.ByteArrayExtractorInput) input).peekPosition = 0;
        ((e1.ByteArrayExtractorInput) input).advancePeekPosition(startPosition, false);
        int headerPosition = startPosition;
        int validFrames = 0;
        // Look for several consecutive AC-3 sync frames.
        while (true) {
            ((e1.ByteArrayExtractorInput) input).peekFully(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            // On a mismatch the search restarts one byte past the previous candidate.
            // headerPosition moves only on mismatches, so after a partial run it resumes just
            // after that run's first frame, not its last.
            if (scratch.readUnsignedShort() != 2935) {
                ((e1.ByteArrayExtractorInput) input).peekPosition = 0;
                headerPosition++;
                if (headerPosition - startPosition >= 8192) {
                    return false;
                }
                ((e1.ByteArrayExtractorInput) input).advancePeekPosition(headerPosition, false);
                validFrames = 0;
            } else {
                validFrames++;
                if (validFrames >= 4) {
                    return true;
                }
                byte[] data = scratch.data;
                int frameSize = -1;
                if (data.length >= 6) {
                    // When bits 3-7 of byte 5 exceed 10, the size is the 11-bit value in bytes 2-3
                    // plus one, counted in 2-byte words: bytes 0x01 0xFF give (511 + 1) * 2 =
                    // 1,024. Otherwise byte 4 splits into a 2-bit sample-rate code and a 6-bit
                    // size code for a table lookup.
                    if ((data[5] & 248) >> 3 > 10) {
                        frameSize = ((((data[2] & 7) << 8) | (data[3] & 255)) + 1) * 2;
                    } else {
                        byte codes = data[4];
                        int sampleRateCode = (codes & 192) >> 6;
                        int frameSizeCode = codes & 63;
                        frameSize = e1.StreamUtil.getAc3FrameSize(sampleRateCode, frameSizeCode);
                    }
                }
                // An unknown size code ends the sniff as a failure instead of continuing the
                // search.
                if (frameSize == -1) {
                    return false;
                }
                ((e1.ByteArrayExtractorInput) input).advancePeekPosition(frameSize - 6, false);
            }
        }
    }

    @Override
    public final void init(e1.ExtractorOutput output) {
        TrackIdGenerator idGenerator = new TrackIdGenerator(0, 1);
        this.reader.createTracks(output, idGenerator);
        output.endTracks();
        output.seekMap(new e1.UnseekableSeekMap(-9_223_372_036_854_775_807L));
    }

    @Override
    public final int read(e1.ExtractorInput input, e1.PositionHolder seekPosition) {
        C0.ParsableByteArray data = this.buffer;
        int bytesRead =
                ((e1.ByteArrayExtractorInput) input).read(data.data, 0, 2786);
        // A return of -1 marks end of input and is passed straight back; 0 tells the caller to
        // keep reading.
        if (bytesRead == -1) {
            return -1;
        }
        data.setPosition(0);
        // The limit keeps consume() from seeing stale bytes left over from an earlier, longer
        // read.
        data.setLimit(bytesRead);
        if (!this.started) {
            this.reader.timeUs = 0L;
            this.started = true;
        }
        this.reader.consume(data);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Clearing started makes the next read() call reset reader.timeUs to 0 before feeding data.
        this.started = false;
        this.reader.seek();
    }

    @Override
    public final void release() {}
}
