/*
 * Tests an RTSP client by checking the exact request lines it writes and what it does with
 * replies, through shared listener fields. Each test starts from connect(), where the test holds
 * the read side of a loopback socket and the client writes to the other end. Tests then alternate
 * a client action with answer(), so every reply is fed only after the matching request has been
 * read. onError and onPlaybackStarted store their arguments in fields that the assertions read
 * afterwards.
 */
package rtsp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import app.runner.DispatchRunnable;
import collect.*;
import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.*;
import mediacommon.ParseException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import session.*;

// The test is the server: it reads what the client writes and feeds responses to DispatchRunnable kind 11.
@RunWith(RobolectricTestRunner.class)
public class RtspClientTest implements SessionListener, PlaybackListener {
    Client client;
    BufferedReader in;
    String error;
    Throwable cause;
    long startUs;
    FixedList timings;

    public void onError(String message, Throwable cause) {
        error = message;
        this.cause = cause;
    }

    public void onPlaybackStarted(long startUs, FixedList trackTimings) {
        this.startUs = startUs;
        timings = trackTimings;
    }

    @Before
    public void connect() throws IOException {
        // Port 0 asks the system for a free port, and a backlog of 1 queues the connecting socket
        // so that accept() returns at once.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
        Socket accepted = server.accept();
        // With a 5 s read timeout, a request the client never writes throws SocketTimeoutException
        // and fails the test instead of hanging it.
        accepted.setSoTimeout(5000);
        in = new BufferedReader(new InputStreamReader(accepted.getInputStream()));
        client = new Client(Uri.parse("rtsp://u:p@h/s"), "ua", "RTP/AVP;unicast", this, this, socket.getOutputStream());
    }

    List<String> read() throws IOException {
        List<String> lines = new ArrayList<>();
        // Reads up to the blank line that ends the headers; a closed stream makes readLine return
        // null and the test fails with an exception.
        for (String line; !(line = in.readLine()).isEmpty(); ) {
            lines.add(line);
        }
        return lines;
    }

    void receive(List<String> lines) {
        new DispatchRunnable(client.writer.handler, FixedList.copyOf(lines), 11).run();
    }

    // Reads the next request and answers it with the status, its CSeq and the rest.
    List<String> answer(String status, String... rest) throws IOException {
        // In every request the client writes, line index 2 is the CSeq header, after the request
        // line and User-Agent, so the reply echoes it, for example "CSeq: 1".
        List<String> request = read(), response = new ArrayList<>(List.of("RTSP/1.0 " + status, request.get(2)));
        Collections.addAll(response, rest);
        receive(response);
        return request;
    }

    void send(int method, String... extraHeaders) {
        // Headers come as name, value pairs, so ("Transport", "RTP/AVP") gives a count of 1; as
        // these tests use it, 4 sends OPTIONS and 2 sends DESCRIBE.
        client.send(method, client.uri, FixedMap.create(extraHeaders.length / 2, extraHeaders, null));
    }

    @Test
    public void answersServerRequestWith405() throws IOException {
        client.sessionId = "abc";
        client.sender.number = 5;
        receive(List.of("GET_PARAMETER rtsp://h/s RTSP/1.0", "CSeq: 7", ""));
        assertEquals(List.of("RTSP/1.0 405 Method Not Allowed", "User-Agent: ua", "CSeq: 7", "Session: abc"), read());
        // The server's CSeq 7 replaces the preset 5, and the next request number becomes 7 + 1 =
        // 8.
        assertEquals(8, client.sender.number);
    }

    @Test
    public void optionsLeadsToDescribeUnlessNotAllowed() throws IOException {
        send(4);
        answer("200 OK", "Public: OPTIONS, DESCRIBE", "");
        assertEquals(List.of("DESCRIBE rtsp://u:p@h/s RTSP/1.0", "User-Agent: ua", "CSeq: 1", "Accept: application/sdp"), read());
        // A reply whose CSeq (99) matches no request leaves the DESCRIBE pending.
        receive(List.of("RTSP/1.0 200 OK", "CSeq: 99", ""));
        assertEquals(1, client.pending.size());
        send(4);
        // A reply with no Public header still leads to DESCRIBE; only a Public list that omits
        // DESCRIBE is reported as an error.
        answer("200 OK", "");
        assertEquals("DESCRIBE rtsp://u:p@h/s RTSP/1.0", read().get(0));
        assertNull(error);
        send(4);
        answer("200 OK", "Public: OPTIONS", "");
        assertEquals("DESCRIBE not supported.", error);
    }

    @Test
    public void describeSetsUpEachTrackThenPlays() throws IOException {
        send(2);
        answer("200 OK", "", "v=0", "m=video 0 RTP/AVP 96", "a=control:trackID=1", "m=audio 0 RTP/AVP 97", "a=control:rtsp://h/a");
        assertEquals(List.of("SETUP rtsp://u:p@h/s/trackID=1 RTSP/1.0", "User-Agent: ua", "CSeq: 1", "Transport: RTP/AVP;unicast"),
                answer("200 OK", "Session: abc;timeout=30", "Transport: RTP/AVP;unicast", ""));
        // timeout=30 is in seconds and becomes 30000 ms; a Session header without a timeout sets
        // 60000.
        assertEquals(30000, client.timeoutMs);
        assertEquals(List.of("SETUP rtsp://h/a RTSP/1.0", "User-Agent: ua", "CSeq: 2", "Session: abc", "Transport: RTP/AVP;unicast"),
                answer("200 OK", "Session: abc", "Transport: RTP/AVP;unicast", ""));
        assertEquals(60000, client.timeoutMs);
        assertEquals(List.of("PLAY rtsp://u:p@h/s RTSP/1.0", "User-Agent: ua", "CSeq: 3", "Session: abc", "Range: npt=0.000-"),
                answer("200 OK", "Range: npt=12.5-", "RTP-Info: url=trackID=1;seq=5;rtptime=10", ""));
        assertEquals(2, client.state);
        // npt=12.5 seconds gives 12,500,000 microseconds.
        assertEquals(12500000, startUs);
        TrackTiming timing = (TrackTiming) timings.get(0);
        assertEquals("rtsp://u:p@h/s/trackID=1 5 10", timing.uri + " " + timing.sequence + " " + timing.rtpTime);
        // Advancing the main looper by 30 s of virtual time is enough for the client to write an
        // OPTIONS request on its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("OPTIONS rtsp://u:p@h/s RTSP/1.0", read().get(0));
    }

    @Test
    public void playDefaultsAndPauseSeeks() throws IOException {
        // Setting state 1 directly lets play() run without a DESCRIBE or SETUP exchange.
        client.state = 1;
        client.play(0);
        // A reply with no Range header gives a start of 0, and RTP-Info without a url gives no
        // track timings.
        answer("200 OK", "RTP-Info: seq=5", "");
        assertEquals(0, startUs);
        assertTrue(timings.isEmpty());
        send(5);
        // The seek is set before the PAUSE reply arrives; 2,000,000 µs becomes npt=2.000 in the
        // following PLAY, whose index 3 is Range because no session exists.
        client.pendingSeekUs = 2000000;
        answer("200 OK", "");
        assertEquals(1, client.state);
        assertEquals("Range: npt=2.000-", read().get(3));
    }

    @Test
    public void failuresReachTheListener() throws IOException {
        send(2);
        // An SDP body with no m= line gives no track to set up.
        answer("200 OK", "", "v=0");
        assertEquals("No playable track.", error);
        send(10, "Transport", "RTP/AVP");
        answer("200 OK", "Transport: RTP/AVP", "");
        assertTrue(cause.getCause() instanceof ParseException);
        send(10, "Transport", "RTP/AVP");
        // A 461 reply whose request asked for RTP/AVP gives a TransportException, while
        // RTP/AVP/TCP gives a plain RtspException.
        answer("461 Unsupported Transport", "");
        assertTrue(cause instanceof TransportException);
        send(10, "Transport", "RTP/AVP/TCP");
        answer("461 Unsupported Transport", "");
        assertEquals(RtspException.class, cause.getClass());
        send(2);
        answer("404 Not Found", "");
        assertEquals("DESCRIBE 404", error);
    }

    @Test
    public void unauthorizedRetriesOnceWithCredentials() throws IOException {
        send(2);
        // Digest is chosen over Basic when both challenges are offered, using the user info u:p
        // from the URI.
        answer("401 Unauthorized", "WWW-Authenticate: Basic realm=\"r\"", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "");
        assertEquals("Authorization: Digest username=\"u\", realm=\"r\", nonce=\"n\", uri=\"rtsp://u:p@h/s\", "
                + "response=\"bd9cb8562a84940a5883757ad176fc3d\"", answer("401 Unauthorized", "").get(3));
        assertEquals("DESCRIBE 401", error);
        client.authRetried = false;
        send(2);
        answer("401 Unauthorized", "WWW-Authenticate: Basic realm=\"r\"", "");
        assertEquals("Authorization: Basic dTpw", read().get(3));
        // With no user info there are no credentials to send, so the first 401 is reported at
        // once.
        client.userInfo = null;
        error = null;
        send(2);
        answer("401 Unauthorized", "");
        assertEquals("DESCRIBE 401", error);
    }

    @Test
    public void redirectDescribesTheLocation() throws IOException {
        send(2);
        // The 302 Location replaces the user info, so later requests authenticate as v.
        answer("302 Moved Temporarily", "Location: rtsp://v:q@h2/t", "");
        assertEquals(List.of("DESCRIBE rtsp://v:q@h2/t RTSP/1.0", "User-Agent: ua", "CSeq: 1", "Accept: application/sdp"),
                answer("301 Moved Permanently", ""));
        assertEquals("v", client.userInfo.username);
        assertEquals("Redirection without new location.", error);
    }

    @Test
    public void writesJoinedLinesAndSwallowsWriteErrors() throws IOException {
        // The lines are joined with CRLF, so "A", "", "" makes 5 characters that end in a blank
        // line.
        client.writer.send(new ArrayItems(new Object[]{"A", "", ""}));
        char[] written = new char[5];
        assertEquals(5, in.read(written));
        assertEquals("A\r\n\r\n", new String(written));
        OutputStream broken = new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException();
            }
        };
        // Kind 12 writes to a stream that always throws; the test passes only if run() does not
        // propagate that IOException.
        new DispatchRunnable(new MessageWriter(client.writer, broken), new byte[1], 12).run();
    }
}
