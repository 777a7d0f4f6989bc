/*
 * Collects RTSP header values in a multimap keyed by canonical name. The three-argument
 * constructor seeds User-Agent, CSeq and, when a session id is present, Session.
 */
package builders;

import collect.Multimap;
import java.util.List;
import rtsp.Headers;

public final class HeaderBuilder {
    public final Multimap values = new Multimap();

    public HeaderBuilder(int kind) {
    }

    public HeaderBuilder(String userAgent, int cseq, String sessionId) {
        add("User-Agent", userAgent);
        add("CSeq", String.valueOf(cseq));
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public void add(String name, String value) {
        values.put(Headers.canonical(name), value);
    }

    public void addAll(List lines) {
        for (Object line : lines) {
            // The split happens at the first colon and drops one following whitespace character,
            // so "CSeq: 3" gives "CSeq" and "3". A line with no colon has no parts[1] and throws.
            String[] parts = ((String) line).split(":\\s?", 2);
            add(parts[0], parts[1]);
        }
    }
}
