/*
 * Listener interface with one method that receives a MetadataEvent.
 */
package listeners;

import metadata.MetadataEvent;

public interface EventHandler {
    void onEvent(MetadataEvent event);
}
