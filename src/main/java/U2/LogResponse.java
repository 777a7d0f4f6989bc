package U2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    // getLong accepts a number or a numeric string and throws when the key is missing.
    public static LogResponse fromJson(BufferedReader reader) throws IOException {
        try {
            // Lines are joined with no separator, so the whole body is parsed as one JSON text.
            return new LogResponse(new JSONObject(reader.lines().collect(Collectors.joining())).getLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            // JSON errors become an IOException, so callers handle a malformed body the same way
            // as a failed read.
            throw new IOException(e);
        }
    }
}
