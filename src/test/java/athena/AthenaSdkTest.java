package athena;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import ad.report2.EventProperties;
import ad.report2.TrackConfig;
import adserver.AdServer;
import adserver.Waits;
import app.context.AppContextHolder;
import push.config.GlobalConfig;

import static org.junit.Assert.assertTrue;

// The SDK is one per process: the config request is seen before the upload test stores a config.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AthenaSdkTest {

    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        System.setProperty("athena.hostUrl", server.url());
        System.setProperty("athena.publicKey", server.trackerPublicKey());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void countedEventsAreMergedOnDiskAndTheTrackerAsksForItsConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AthenaSdk.init(app, "test", 1026, true);
        assertTrue(Waits.until(() -> TrackConfig.crashReportEnabled));

        AthenaSdk.getInstance(10260001).track("tap", new EventProperties().putInt("taps", 1, 1), 10260001);
        AthenaSdk.getInstance(10260001).track("tap", new EventProperties().putInt("taps", 2, 1), 10260001);

        // The SDK keeps the context of its first init, which an earlier test may have made.
        File merged = new File(AppContextHolder.getContext().getFilesDir(), "athena_event/10260001_tap.event");
        assertTrue(Waits.until(() -> merged.isFile()
                && new JSONObject(new String(Files.readAllBytes(merged.toPath()), "UTF-8")).optInt("_taps&add") == 3));
        assertTrue(Waits.until(() -> {
            for (AdServer.Received r : server.received()) {
                if ("2".equals(r.headers.get("encrypt-level"))) {
                    return server.unwrapTrackerKey(r.body).matches("[0-9A-F]{32}");
                }
            }
            return false;
        }));
    }

    @Test
    public void eventsAreUploadedEncryptedWithAKeyOfTheFetchedGlobalConfig() throws Exception {
        AthenaSdk.init(RuntimeEnvironment.getApplication(), "test", 1026, true);
        assertTrue(Waits.until(() -> TrackConfig.sessionId != null));
        // The config answers are encrypted with the IV the SDK holds; it goes to the server unread.
        server.setTrackerConfig(TrackConfig.sessionId.getBytes(),
                new JSONObject().put("10260001", new JSONObject().put("cv", 0).put("ur", 100).put("iw", 0).put("ct", 1)),
                new JSONObject().put("cv", 12).put("threshold", 15).put("once", 0)
                        .put("p", new JSONArray().put("0123456789abcdef").put("fedcba9876543210")));

        AthenaSdk.getInstance(10260001).track("open", new EventProperties().putString("screen", "home"), 10260001);
        assertTrue(Waits.until(() -> GlobalConfig.getInstance().pushSourceBytes.size() == 2));
        // As the SDK's network receiver does when the device is back online (it is registered on
        // the first test's Application): the worker stores what is pending and uploads it.
        AthenaSdk.flushIfActive();

        assertTrue(Waits.until(() -> {
            for (AdServer.Received r : server.received()) {
                if ("3".equals(r.headers.get("encrypt-level"))) {
                    return server.uploadedText(r).contains("home");
                }
            }
            return false;
        }));
    }

    @Test(expected = IllegalArgumentException.class)
    public void trackingUnderAnUnregisteredAppIdIsRefused() {
        AthenaSdk.init(RuntimeEnvironment.getApplication(), "test", 1026, true);
        AthenaSdk.getInstance(1026).track("tap", new EventProperties(), 55550001);
    }
}
