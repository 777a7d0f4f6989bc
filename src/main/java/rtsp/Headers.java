/*
 * Wraps the header multimap of a HeaderBuilder; get first folds the name to a known canonical
 * spelling and then returns the last value stored under it.
 */
package rtsp;

import builders.HeaderBuilder;
import collect.FixedList;
import collect.Multimap;

public final class Headers {
    static final String[] NAMES = {"Accept", "Authorization", "CSeq", "Location", "Public", "Range",
            "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};
    public final Multimap values;

    public Headers(HeaderBuilder builder) {
        values = builder.values;
    }

    public String get(String name) {
        FixedList list = values.get(canonical(name));
        // An empty list gives null; when a header repeats, its last value wins.
        return list.isEmpty() ? null : (String) list.get(list.size() - 1);
    }

    public static String canonical(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                // The match ignores case, so cseq and CSEQ both become CSeq.
                return known;
            }
        }
        return name;
    }
}
