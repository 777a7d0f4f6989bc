/*
 * Drives one RTSP session from the client side. The constructor reads credentials from the URI's
 * user-info and wraps the output stream in a MessageChannel. Every request goes out through send,
 * which has the Message sender build it with the current sessionId. Relay.onDescribed fills the
 * tracks queue and calls continueSetup, which sends one SETUP per queued track and then PLAY once
 * the queue is empty. Errors reach the SessionListener through fail.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import collect.FixedMap;
import credentials.UserInfo;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Locale;
import messages.Message;
import session.*;
import util.Relay;

// An RTSP session; state -1 uninitialised, 0 init, 1 ready, 2 playing.
public final class Client {
    public final Message sender = new Message(this);
    public final SparseArray pending = new SparseArray();
    public final ArrayDeque<Uri> tracks = new ArrayDeque<>();
    public final SessionListener listener;
    public final PlaybackListener playbackListener;
    public final String userAgent;
    public final String transport;
    public final MessageChannel writer;
    public int state = -1;
    public Uri uri;
    public UserInfo userInfo;
    public String sessionId;
    public boolean authRetried;
    public AuthInfo auth;
    public KeepAlive keepAlive;
    public long timeoutMs = 60000;
    /**
     * Long.MIN_VALUE + 1 means no seek is pending; Relay.onAcknowledged sends PLAY at this
     * position only when it holds some other value.
     */
    public long pendingSeekUs = -9223372036854775807L;

    public Client(Uri uri, String userAgent, String transport, SessionListener listener, PlaybackListener playbackListener, OutputStream output) {
        this.uri = uri;
        // Null unless the user-info contains a colon, so a URI without user-info has no
        // credentials.
        userInfo = MessageUtil.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.transport = transport;
        this.listener = listener;
        this.playbackListener = playbackListener;
        writer = new MessageChannel(new Relay(this, null, 0), output);
    }

    public static void fail(Client client, RtspException error) {
        client.listener.onError(error.getMessage(), error);
    }

    // SETUP for the next queued track (its control URI), or PLAY from the start when none is left.
    public void continueSetup() {
        Uri track = tracks.poll();
        if (track == null) {
            play(0);
        } else {
            state = 0;
            send(10, track, FixedMap.create(1, new Object[]{"Transport", transport}, null));
        }
    }

    public void play(long startUs) {
        // Microseconds become seconds with three decimals, so 1500000 gives npt=1.500-. Locale.US
        // keeps the dot as the decimal separator.
        send(6, uri, FixedMap.create(1, new Object[]{"Range", String.format(Locale.US, "npt=%.3f-", startUs / 1e6)}, null));
    }

    public void send(int method, Uri target, FixedMap extraHeaders) {
        sender.send(sender.buildRequest(method, sessionId, extraHeaders, target));
    }
}
