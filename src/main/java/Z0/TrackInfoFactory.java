/*
 * Builds an immutable list for one renderer and track group from per-track support values.
 */
package Z0;

public interface TrackInfoFactory {
    com.google.common.collect.ImmutableList create(int rendererIndex, z0.TrackGroup group, int[] supports);
}
