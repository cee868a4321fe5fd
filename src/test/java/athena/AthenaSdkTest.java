package athena;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import ad.report2.EventProperties;
import ad.report2.TrackConfig;
import adserver.AdServer;
import adserver.Waits;
import app.context.AppContextHolder;

import static org.junit.Assert.assertTrue;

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

    @Test(expected = IllegalArgumentException.class)
    public void trackingUnderAnUnregisteredAppIdIsRefused() {
        AthenaSdk.init(RuntimeEnvironment.getApplication(), "test", 1026, true);
        AthenaSdk.getInstance(1026).track("tap", new EventProperties(), 55550001);
    }
}
