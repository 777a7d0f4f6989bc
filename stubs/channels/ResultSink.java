// Stands in for Flutter's EventChannel.EventSink.
package channels;

public interface ResultSink {
    void success(Object event);

    void error(String code, String message, Object details);

    /**
     * Flutter's EventSink has no such two-argument error; this one forwards null details.
     */
    default void error(String code, String message) {
        error(code, message, null);
    }
}
