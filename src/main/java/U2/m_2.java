package U2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;
import org.json.JSONException;
import org.json.JSONObject;

public final class m_2 {
    public final long a;

    m_2(long a) {
        this.a = a;
    }

    // getLong accepts a number or a numeric string and throws when the key is missing.
    public static m_2 a(BufferedReader reader) throws IOException {
        try {
            return new m_2(new JSONObject(reader.lines().collect(Collectors.joining())).getLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
