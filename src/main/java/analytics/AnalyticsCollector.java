/*
 * Stamps analytics events with the current elapsed realtime and a period, records that stamp per
 * event id, and then forwards the event to the listener set. currentEventTime uses the period
 * being read, not the one being played.
 */
package analytics;

import android.os.SystemClock;
import android.util.SparseArray;
import listeners.PeriodId;
import player.ListenerSet;

public final class AnalyticsCollector {
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final ListenerSet listeners = new ListenerSet();
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();

    public EventTime eventTimeFor(PeriodId period) {
        return new EventTime(SystemClock.elapsedRealtime(), period);
    }

    public EventTime currentEventTime() {
        return eventTimeFor(periodTracker.readingPeriod);
    }

    public void send(EventTime eventTime, int eventId, AnalyticsEvent event) {
        // put replaces any earlier stamp for the same id, so eventTimes keeps only the latest send
        // of each event id.
        eventTimes.put(eventId, eventTime);
        listeners.send(eventId, event);
    }
}
