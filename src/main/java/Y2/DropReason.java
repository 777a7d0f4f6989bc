package Y2;

// The ordinal is the number stored in log_event_dropped.reason.
public enum DropReason {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOAD,
    /**
     * Add new reasons only at the end; reordering would change the meaning of rows already stored.
     */
    SERVER_ERROR
}
