/*
 * Sends a failure back over a Flutter message channel. error fills the envelope with the
 * exception's simple class name, its toString text and its cause, then replies with that list.
 */
package y5;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

// A Pigeon reply: the result variant, the envelope list and the channel's reply.
public final class PigeonReply {
    public final int variant;
    public final ArrayList<Object> envelope = new ArrayList<>();
    public final BasicMessageChannel.Reply channelReply;

    public PigeonReply(int variant, BasicMessageChannel.Reply channelReply) {
        this.variant = variant;
        this.channelReply = channelReply;
    }

    public void error(Exception exception) {
        envelope.add(exception.getClass().getSimpleName());
        envelope.add(exception.toString());
        // A null cause is written as "Cause: null".
        envelope.add("Cause: " + exception.getCause());
        channelReply.reply(envelope);
    }
}
