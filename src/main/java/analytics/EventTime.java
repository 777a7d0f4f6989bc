/*
 * Immutable pair of a realtime in milliseconds and the period that an analytics event belongs to.
 */
package analytics;

import listeners.PeriodId;

public final class EventTime {
    public final long realtimeMs;
    public final PeriodId period;

    public EventTime(long realtimeMs, PeriodId period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
