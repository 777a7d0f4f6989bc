/*
 * Records a track count, exposed as length, and stores nothing else.
 */
package z0;

public final class TrackGroup {
    public final int length;

    public TrackGroup(int trackCount) {
        this.length = trackCount;
    }
}
