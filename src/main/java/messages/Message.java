/*
 * Builds RTSP requests from a client's settings, adds an Authorization header when the client has
 * both auth and user info, writes each request as text lines and keeps the last one for a retry.
 */
package messages;

import android.net.Uri;
import builders.HeaderBuilder;
import collect.*;
import java.util.List;
import rtsp.*;

// A response (status, Headers, body), or a client's request sender (second = client, number = next CSeq).
public final class Message {
    public final Object first;
    public final Object second;
    public int number;
    public PendingRequest last;

    public Message(int status, Headers headers, String body) {
        number = status;
        first = headers;
        second = body;
    }

    /**
     * number starts at 0 and last at null, so the first request built is passed 0, and
     * retryWithAuth needs an earlier send.
     */
    public Message(Client client) {
        first = null;
        second = client;
    }

    public PendingRequest buildRequest(int method, String sessionId, FixedMap extraHeaders, Uri uri) {
        // This only works on a Message made from a Client; on a response, second holds the body
        // String and the cast fails.
        Client client = (Client) second;
        // number++ passes the current value and then raises it, so two builds in a row pass 0 and
        // then 1.
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, number++, sessionId);
        if (client.auth != null && client.userInfo != null) {
            builder.add("Authorization", client.auth.header(client.userInfo, method, uri));
        }
        extraHeaders.forEach((name, value) -> builder.add((String) name, (String) value));
        return new PendingRequest(method, uri, new Headers(builder), extraHeaders);
    }

    public void send(PendingRequest request) {
        Client client = (Client) second;
        ListBuilder lines = new ListBuilder(4);
        lines.add(MessageUtil.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        request.headers.values.map.forEach((name, values) -> {
            for (Object value : (List) values) {
                lines.add(name + ": " + value);
            }
        });
        lines.add("");
        lines.add("");
        // The request is filed under its CSeq, parsed as an int, before the lines go to the
        // writer.
        client.pending.put(Integer.parseInt(request.headers.get("CSeq")), request);
        client.writer.send(lines.build());
        last = request;
    }

    // Sends the last request again under a new CSeq, now with an Authorization header.
    public void retryWithAuth() {
        send(buildRequest(last.method, ((Client) second).sessionId, last.extraHeaders, last.uri));
    }
}
