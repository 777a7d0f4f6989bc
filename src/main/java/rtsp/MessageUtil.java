/*
 * Parses and names RTSP protocol values. Method codes map to names by index into one table, and
 * the parsers turn Public, WWW-Authenticate and Session header values and URI user-info into typed
 * objects. Malformed auth and Session headers raise ParseException. resolve makes control URIs
 * absolute against a base.
 */
package rtsp;

import android.net.Uri;
import common.Checks;
import common.SessionInfo;
import credentials.UserInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import mediacommon.ParseException;

public final class MessageUtil {
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0");
    public static final String CRLF = "\r\n";
    /**
     * The index is the method code used by Client and KeepAlive: 4 is OPTIONS, 6 PLAY and 10
     * SETUP. Slot 0 holds no method, and parseMethod rejects it.
     */
    static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    /**
     * Group 1 is the session id; group 2 is an optional timeout in seconds after ";timeout=".
     */
    static final Pattern SESSION = Pattern.compile("([\\w$.+-]+)(?:;\\s?timeout=(\\d+))?");
    static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public static String methodName(int method) {
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        int method = Arrays.asList(METHODS).indexOf(name);
        // An unknown name makes indexOf return -1 and fails the check, as does index 0.
        Checks.checkArgument(method > 0);
        return method;
    }

    public static ArrayList parseMethods(String header) {
        ArrayList methods = new ArrayList();
        // A null header gives an empty list; "OPTIONS, PLAY" gives [4, 6]. One unknown name fails
        // the whole header.
        for (String name : header == null ? new String[0] : header.split(",\\s?")) {
            methods.add(parseMethod(name));
        }
        return methods;
    }

    public static UserInfo parseUserInfo(Uri uri) {
        // String.valueOf turns a null user-info into the text "null", which has no colon and so
        // gives null. "user:pa:ss" splits only at the first colon, giving user and "pa:ss".
        String[] parts = String.valueOf(uri.getUserInfo()).split(":", 2);
        return parts.length < 2 ? null : new UserInfo(parts[0], parts[1]);
    }

    public static AuthInfo parseAuthHeader(String header) throws ParseException {
        // Scheme 2 is Digest, 1 is Basic and 0 is anything else; the prefix check is
        // case-sensitive.
        AuthInfo auth = new AuthInfo(header.startsWith("Digest ") ? 2 : header.startsWith("Basic ") ? 1 : 0);
        for (Matcher m = AUTH_PARAM.matcher(header); m.find(); ) {
            auth.params.put(m.group(1), m.group(2));
        }
        // Basic needs a realm, Digest needs a realm and a nonce, and scheme 0 always fails.
        if (auth.scheme == 0 || !auth.params.containsKey("realm") || auth.scheme == 2 && !auth.params.containsKey("nonce")) {
            throw ParseException.malformed("Invalid WWW-Authenticate header: " + header, null);
        }
        return auth;
    }

    public static SessionInfo parseSessionHeader(String header) throws ParseException {
        Matcher m = SESSION.matcher(header);
        if (!m.matches()) {
            throw ParseException.malformed("Invalid Session header: " + header, null);
        }
        // The timeout is given in seconds and stored in milliseconds, so "abc;timeout=30" gives
        // 30000. Without a timeout the value defaults to 60000.
        return new SessionInfo(m.group(1), m.group(2) == null ? 60000 : Long.parseLong(m.group(2)) * 1000);
    }

    // An absolute reference stands; a relative one is appended to the base path.
    public static Uri resolve(Uri base, String reference) {
        Uri uri = Uri.parse(reference);
        return uri.isAbsolute() ? uri : base.buildUpon().appendEncodedPath(reference).build();
    }
}
