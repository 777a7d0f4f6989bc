/*
 * Wraps a two-argument step function; process applies it to a relay and a set of options and
 * returns its int result.
 */
package work;

import format.ProcessOptions;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntBiFunction;
import util.Relay;

public final class Processor {
    public final AtomicInteger result = new AtomicInteger();
    public final ProcessOptions options;
    public final ToIntBiFunction<Relay, ProcessOptions> step;

    public Processor(ProcessOptions options, ToIntBiFunction<Relay, ProcessOptions> step) {
        this.options = options;
        this.step = step;
    }

    public int process(Relay relay, ProcessOptions options, int flags) {
        // Uses the options passed to this call, not the options field set in the constructor.
        return step.applyAsInt(relay, options);
    }
}
