/*
 * Immutable record of one track: its renderer index, its track group and its index within that
 * group, the parameters and a support value.
 */
package Z0;

public final class TrackInfo {
    public final int rendererIndex;
    public final z0.TrackGroup group;
    public final int trackIndex;
    public final Parameters parameters;
    public final int support;

    public TrackInfo(int rendererIndex, z0.TrackGroup group, int trackIndex, Parameters parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
