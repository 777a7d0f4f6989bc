/*
 * Analytics event carrying an event time and decoder stats; its integer kind goes to the
 * AnalyticsEvent superclass.
 */
package events;

import analytics.AnalyticsEvent;
import analytics.EventTime;
import player.DecoderStats;

// Kind 21: video disabled.
public final class EventAction extends AnalyticsEvent {
    public final EventTime eventTime;
    public final DecoderStats stats;

    public EventAction(EventTime eventTime, DecoderStats stats, int kind) {
        super(kind);
        this.eventTime = eventTime;
        this.stats = stats;
    }
}
