/*
 * Robolectric tests for a ProfileInstallerCallbacks object that fills many roles: it routes
 * subtitle formats, parses a time from the first line of a stream, pairs RTP and RTCP port
 * channels, writes profile-installer logs, and supplies several small factories and an elapsed
 * clock. JUnit builds a new test instance for each test method, so every test starts with its own
 * pic.
 */
package app.profileinstaller;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import bitmap.BitmapSubtitleReader;
import channels.FallbackChannelFactory;
import channels.PortChannel;
import datasource.SourceInputStream;
import dvb.DvbSubtitleReader;
import java.io.*;
import java.security.*;
import java.time.Duration;
import java.util.*;
import javax.crypto.KeyAgreement;
import mediacommon.Format;
import mediacommon.ParseException;
import models.ModelExtras;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.slf4j.helpers.NOPLogger;
import requests.HandlerRequest;
import ssa.SsaReader;
import subtitle.SubtitleReader;
import tx3g.Tx3gReader;
import workers.DefaultHandler;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    final ProfileInstallerCallbacks pic = new ProfileInstallerCallbacks();

    @Test
    public void subtitleFormats() {
        List<byte[]> init = List.of(new byte[] {1});
        // Each row pairs a MIME type with the fully qualified class name that the created reader
        // must have.
        String[] rows = {"application/dvbsubs dvb.DvbSubtitleReader", "application/pgs bitmap.BitmapSubtitleReader",
                "application/x-mp4-vtt mp4vtt.Mp4VttReader", "application/x-quicktime-tx3g tx3g.Tx3gReader",
                "application/vobsub bitmap.BitmapSubtitleReader", "text/vtt vtt.VttReader", "text/x-ssa ssa.SsaReader",
                "application/x-subrip subrip.SubripReader", "application/ttml+xml ttml.TtmlReader"};
        SubtitleReader[] r = new SubtitleReader[9];
        for (int i = 0; i < 9; i++) {
            String[] row = rows[i].split(" ");
            Format f = new Format(row[0], init);
            assertTrue(pic.isSubtitleMimeType(f));
            // Rows 0 to 4 expect category 2 and the rest expect category 1, so the row order
            // matters.
            assertEquals(i < 5 ? 2 : 1, pic.getMimeCategory(f));
            r[i] = pic.createSubtitleDecoder(f);
            assertEquals(row[1], r[i].getClass().getName());
        }
        // assertSame requires these readers to keep the exact list passed in, not a copy.
        assertSame(init, ((DvbSubtitleReader) r[0]).getInitializationData());
        assertSame(init, ((Tx3gReader) r[3]).getInitializationData());
        assertSame(init, ((BitmapSubtitleReader) r[4]).getInitializationData());
        assertSame(init, ((SsaReader) r[6]).getInitializationData());
        Format other = new Format("text/plain", init);
        assertFalse(pic.isSubtitleMimeType(other));
        // A non-subtitle type is reported as false by the check but throws
        // IllegalArgumentException from the other two calls.
        assertThrows(IllegalArgumentException.class, () -> pic.getMimeCategory(other));
        assertThrows(IllegalArgumentException.class, () -> pic.createSubtitleDecoder(other));
    }

    @Test
    public void serverTimeFromFirstLine() throws Exception {
        // Only the first line is parsed, as an ISO instant in epoch milliseconds, so the text
        // after the newline has no effect; a non-date line raises ParseException.
        assertEquals(1714566896789L, pic.readFirstLine(null, stream("2024-05-01T12:34:56.789Z\nrest")));
        assertThrows(ParseException.class, () -> pic.readFirstLine(null, stream("yesterday")));
    }

    static SourceInputStream stream(String text) {
        return new SourceInputStream(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    public void rtpPortPairAndFallbackFactory() throws Exception {
        PortChannel rtp = (PortChannel) pic.createPipePair(1);
        PortChannel rtcp = rtp.getPartner();
        // The RTP channel takes an even port and its partner takes the next odd port.
        assertEquals(0, rtp.localPort() % 2);
        assertEquals(rtp.localPort() + 1, rtcp.localPort());
        rtp.close();
        // Closing the RTP channel also closes its partner, whose localPort then reports -1.
        assertEquals(-1, rtcp.localPort());
        assertTrue(pic.createDefaultSink() instanceof FallbackChannelFactory);
    }

    @Test
    public void profileDiagnosticsAreLogged() {
        IOException e = new IOException("io");
        pic.logResult(1, null);
        pic.logResult(7, e);
        pic.logResult(9, null);
        pic.logCompressedProfile();
        pic.onOperationStatus(1, 2, 3, true);
        pic.onCallbackStatus(1, 2, 3, 4);
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("ProfileInstaller").forEach(l -> logs.add(l.type + " " + l.msg));
        // Levels are android.util.Log priorities, 3 for debug and 6 for error. Code 9 logs at
        // level 3 with no text, and the two status callbacks add no entries, so four entries
        // remain.
        assertEquals(List.of("3 RESULT_INSTALL_SUCCESS", "6 RESULT_IO_EXCEPTION", "3 ", "3 DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs);
        // The IOException is attached as the throwable of the second entry.
        assertSame(e, ShadowLog.getLogsForTag("ProfileInstaller").get(1).throwable);
    }

    @Test
    public void smallFactories() throws Exception {
        assertSame(NOPLogger.NOP_LOGGER, pic.getLogger("any"));
        // p is the first installed provider that offers ECDH key agreement.
        Provider p = Security.getProviders("KeyAgreement.ECDH")[0];
        assertEquals("ECDH", ((KeyAgreement) pic.createKeyAgreement("ECDH", null)).getAlgorithm());
        // When a provider is given, that exact provider is used; an unknown algorithm name throws
        // NoSuchAlgorithmException.
        assertSame(p, ((KeyAgreement) pic.createKeyAgreement("ECDH", p)).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> pic.createKeyAgreement("NOPE", null));
        assertTrue(pic.createHandler(new HandlerRequest()) instanceof DefaultHandler);
        // The plain createViewModel is unsupported, while the variant with extras returns an
        // object.
        assertThrows(UnsupportedOperationException.class, () -> pic.createViewModel(Object.class));
        assertNotNull(pic.createViewModelWithExtras(Object.class, new ModelExtras()));
    }

    @Test
    public void clockFollowsElapsedRealtime() {
        long t = SystemClock.elapsedRealtime();
        // idleFor advances Robolectric's clock by 5 s, so the elapsed time must move by exactly
        // 5000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(t + 5000, pic.currentElapsedTime());
    }
}
