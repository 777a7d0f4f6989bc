/*
 * Holds one mutable ResultSink reference, which starts out null.
 */
package streams;

import channels.ResultSink;

public final class StreamHandler {
    public ResultSink sink;
}
