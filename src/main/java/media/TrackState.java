/*
 * Maps untyped keys to Loader instances in a HashMap, one loader per key.
 */
package media;

import java.util.HashMap;
import java.util.Map;
import loading.Loader;

public final class TrackState {
    public final Map<Object, Loader> loaders = new HashMap<>();
}
