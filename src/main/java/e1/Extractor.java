/*
 * Contract for extractors that read ExtractorInput data and report tracks to an ExtractorOutput.
 */
package e1;

public interface Extractor {
    boolean sniff(ExtractorInput input);

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition);

    void seek(long position, long timeUs);

    void release();
}
