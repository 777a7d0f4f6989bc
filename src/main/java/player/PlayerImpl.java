/*
 * Player state: the output consumers, listeners and analytics collector are created with the
 * player, while the video size and format stay null until assigned.
 */
package player;

import analytics.AnalyticsCollector;
import functions.Consumer;
import java.util.ArrayList;
import java.util.Collection;
import mediacommon.Format;
import mediacommon.VideoSize;

public final class PlayerImpl {
    public final Collection<Consumer> outputs = new ArrayList<>();
    public final ListenerSet listeners = new ListenerSet();
    public final AnalyticsCollector analytics = new AnalyticsCollector();
    public VideoSize videoSize;
    public Format videoFormat;
}
