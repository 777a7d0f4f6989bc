/*
 * List of listeners where send calls each one in insertion order; changing the list during send
 * throws ConcurrentModificationException.
 */
package player;

import java.util.ArrayList;

public final class ListenerSet extends ArrayList<ListenerSet.Listener> {
    public interface Listener {
        void onEvent(int eventId, Object event);
    }

    public void send(int eventId, Object event) {
        for (Listener listener : this) {
            listener.onEvent(eventId, event);
        }
    }
}
