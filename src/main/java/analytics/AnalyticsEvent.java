package analytics;

// Kind 29 (video input format changed) carries nothing; a listener reads the player's format.
public class AnalyticsEvent {
    public final int kind;

    /**
     * kind is stored as given and is not checked against known values.
     */
    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
