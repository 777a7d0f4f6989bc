package util;

import common.Checks;
import java.util.Collection;
import rtsp.*;
import session.RtspException;

// kind 0: the RTSP message listener of target (a Client); kind 28: a DESCRIBE response (target = Headers, arg = SDP).
public final class Relay {
    public final Object target;
    public final Object arg;
    public final int kind;

    public Relay(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    public static void dispatch(Collection outputs, Object update) {
        // Every output must be a functions.Consumer, or the cast throws; an empty collection does
        // nothing.
        for (Object output : outputs) {
            ((functions.Consumer) output).accept(update);
        }
    }

    // Queues each media section as a track by its control URI, resolved against the session URI.
    public void onDescribed(Relay response) {
        Client client = (Client) target;
        for (SessionDescription media : ((SessionDescription) response.arg).sections) {
            String control = media.attributes.get("control");
            // A missing control or "*" means the session URI itself.
            client.tracks.add(control == null || control.equals("*") ? client.uri : MessageUtil.resolve(client.uri, control));
        }
        if (client.tracks.isEmpty()) {
            // A description with no media sections ends the session with an error before any
            // SETUP.
            Client.fail(client, new RtspException("No playable track."));
        } else {
            client.continueSetup();
        }
    }

    public void onAcknowledged() {
        Client client = (Client) target;
        // This is valid only while playing; any other state makes checkState throw.
        Checks.checkState(client.state == 2);
        client.state = 1;
        if (client.pendingSeekUs != -9223372036854775807L) {
            // A pending seek restarts playback with PLAY from that position.
            client.play(client.pendingSeekUs);
        }
    }
}
