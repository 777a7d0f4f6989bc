/*
 * Holds one util.Holder reference, fixed at construction.
 */
package media;

import util.Holder;

public final class TrackCallback {
    public final Holder owner;

    public TrackCallback(Holder owner) {
        this.owner = owner;
    }
}
