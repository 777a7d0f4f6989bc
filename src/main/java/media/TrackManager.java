/*
 * Owns one TrackState, created together with the manager.
 */
package media;

public final class TrackManager {
    public final TrackState state = new TrackState();
}
