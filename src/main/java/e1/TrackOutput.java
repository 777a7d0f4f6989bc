/*
 * Sink for a track's format, its sample bytes, and each sample's time, flags and size.
 */
package e1;

public interface TrackOutput {
    void format(String containerMime, String sampleMime, int sampleRate, int channelCount);

    void sampleData(byte[] data, int offset, int length);

    void sampleMetadata(long timeUs, int flags, int size);
}
