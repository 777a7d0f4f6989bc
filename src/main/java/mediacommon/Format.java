/*
 * Immutable MIME type and initialization data list; the list is stored by reference, not copied.
 */
package mediacommon;

import java.util.List;

public final class Format {
    public final String mimeType;
    public final List<byte[]> initializationData;

    public Format(String mimeType, List<byte[]> initializationData) {
        this.mimeType = mimeType;
        this.initializationData = initializationData;
    }
}
