/*
 * Builds an Authorization value from a parsed challenge and the user's credentials, in Basic or
 * Digest form.
 */
package rtsp;

import android.net.Uri;
import credentials.UserInfo;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;

// A WWW-Authenticate challenge: scheme 1 = Basic, 2 = Digest; params realm, nonce, opaque.
public final class AuthInfo {
    public final int scheme;
    public final HashMap<String, String> params = new HashMap<>();

    public AuthInfo(int scheme) {
        this.scheme = scheme;
    }

    // The Authorization value (RFC 2617 Digest without qop).
    public String header(UserInfo user, int method, Uri uri) {
        String name = user.username, realm = params.get("realm"), nonce = params.get("nonce"), opaque = params.get("opaque");
        // Only scheme 1 is Basic; every other scheme value gets the Digest form.
        if (scheme == 1) {
            return "Basic " + Base64.getEncoder().encodeToString((name + ":" + user.password).getBytes());
        }
        // The response is md5(md5(user:realm:password):nonce:md5(METHOD:uri)), each md5 written as
        // 32 lowercase hex digits.
        String response = md5(md5(name + ":" + realm + ":" + user.password) + ":" + nonce + ":" + md5(MessageUtil.methodName(method) + ":" + uri));
        return String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", name, realm, nonce, uri, response)
                + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
    }

    static String md5(String text) {
        try {
            // Signum 1 keeps the digest positive and %032x pads it, so a digest starting with byte
            // 0x0a prints as 0a, not a.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
