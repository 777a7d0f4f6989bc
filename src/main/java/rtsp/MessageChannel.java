package rtsp;

import app.runner.DispatchRunnable;
import collect.ArrayItems;
import java.io.OutputStream;
import java.util.concurrent.*;
import strings.Joiner;
import util.Relay;

// The connection to the server; messages go out on the sender thread through DispatchRunnable kind 12.
public final class MessageChannel {
    public final Relay handler;
    public final MessageWriter writer;
    /**
     * A single thread means messages reach the output in the order send was called.
     */
    public final ExecutorService sender = Executors.newSingleThreadExecutor();
    public boolean closed;

    public MessageChannel(Relay handler, OutputStream output) {
        this.handler = handler;
        writer = new MessageWriter(this, output);
    }

    public void send(ArrayItems lines) {
        // Lines are joined with CRLF between them; no separator is added after the last line.
        sender.execute(new DispatchRunnable(writer, new Joiner(MessageUtil.CRLF, 1).join(lines).getBytes(), 12));
    }
}
