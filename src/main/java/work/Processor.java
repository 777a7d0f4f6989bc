package work;

import format.ProcessOptions;
import java.util.concurrent.atomic.AtomicInteger;
import util.Relay;

public abstract class Processor {
    public final AtomicInteger result = new AtomicInteger();
    public final ProcessOptions options;

    protected Processor(ProcessOptions options) {
        this.options = options;
    }

    public abstract int process(Relay relay, ProcessOptions options, int flags);
}
