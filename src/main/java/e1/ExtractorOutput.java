/*
 * Receiver of an extractor's tracks, its end of tracks and its seek map.
 */
package e1;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(UnseekableSeekMap seekMap);
}
