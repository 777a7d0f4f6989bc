/*
 * Mutable references to the playing and reading periods, both null until set.
 */
package analytics;

import listeners.PeriodId;

public final class PeriodTracker {
    public PeriodId playingPeriod;
    public PeriodId readingPeriod;
}
