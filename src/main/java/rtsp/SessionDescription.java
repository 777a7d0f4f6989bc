/*
 * Parses SDP text into a tree one level deep. Lines before the first m= fill the session's own
 * attributes, and each m= line opens a new section that collects the a= lines after it. Every
 * other valid line is checked and then dropped.
 */
package rtsp;

import java.util.*;
import mediacommon.ParseException;

// An SDP session, or one of its media sections, with its "a=" attributes.
public final class SessionDescription {
    public final HashMap<String, String> attributes = new HashMap<>();
    public final ArrayList<SessionDescription> sections = new ArrayList<>();

    public static SessionDescription parse(String text) throws ParseException {
        SessionDescription session = new SessionDescription(), current = session;
        for (String line : text.split("\r?\n")) {
            // A line must be empty or a lowercase letter followed by "="; one bad line rejects the
            // whole text.
            if (!line.matches("([a-z]=.*)?")) {
                throw ParseException.malformed("Invalid SDP line: " + line, null);
            }
            if (line.startsWith("m=")) {
                session.sections.add(current = new SessionDescription());
            } else if (line.startsWith("a=")) {
                String[] parts = line.substring(2).split(":", 2);
                // "a=control:track1" stores control mapped to track1. A flag such as "a=recvonly"
                // stores an empty value, and a repeated key keeps its last value.
                current.attributes.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return session;
    }
}
