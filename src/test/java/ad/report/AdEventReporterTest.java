/*
 * Robolectric tests of ad event reporting through AthenaSdk, with a local AdServer as the tracker
 * host. Before each test the SDK is pointed at the server and its public key, then initialized.
 * Setup then waits until TrackConfig shows crash reporting on, which the tests treat as setup
 * being done. Results are observed through the tid data flags in TidConfigStore and through the
 * app's event hook.
 */
package ad.report;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zero.common.bean.TrackInfor;
import com.zero.common.event.EventTrack;
import com.zero.mediation.config.TAdManager;

import java.util.ArrayList;
import java.util.List;

import ad.report2.EventProperties;
import ad.report2.TrackConfig;
import adserver.AdServer;
import adserver.Waits;
import athena.AthenaSdk;
import push.config.TidConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventReporterTest {

    private AdServer server;

    @Before
    public void startTracker() throws Exception {
        server = new AdServer();
        System.setProperty("athena.hostUrl", server.url());
        System.setProperty("athena.publicKey", server.trackerPublicKey());
        AthenaSdk.init(RuntimeEnvironment.getApplication(), "test", 1026, true);
        assertTrue(Waits.until(() -> TrackConfig.crashReportEnabled));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void impressionIsTrackedUnderItsV1Category() throws Exception {
        EventProperties request = AdEventReporter.buildRequest("pid-7", "rid-7", 2, "1.2.0", null);

        // Category 2 with event imp; the wait below checks tid 10290002.
        AdEventReporter.report(2, "imp", request);

        // The worker sends an event without counted values at once, marking its tid's data flag 0.
        assertTrue(Waits.until(() ->
                TidConfigStore.getInstance().getOrCreateEntry(10290002).getSettings().getDataFlag() == 0));
        // buildRequest must put the placement id into the request JSON under _pid.
        assertTrue(request.getJson().toString().contains("\"_pid\":\"pid-7\""));
    }

    @Test(expected = NullPointerException.class)
    public void clickToStoreIsOnlyKnownToTheV2Table() {
        // click_to_gp under category 2 throws NullPointerException, which the test expects.
        AdEventReporter.report(2, "click_to_gp", new EventProperties());
    }

    @Test
    public void mediationEventGoesToAthenaAndItsNameToTheAppsTracker() throws Exception {
        List<String> copied = new ArrayList<>();
        TAdManager.setAdEventTrack((name, bundle) -> copied.add(name + ":" + bundle.getString("sid")));

        EventTrack.getInstance().logEventConfigReq(new TrackInfor("4.3.0", 7, "token-1", 1026, "slot-1", 2, -101, 0));

        // The hook runs within logEventConfigReq: exactly one copy, named ssp_config_req with the
        // slot id as sid, must be present with no wait.
        assertEquals("[ssp_config_req:slot-1]", copied.toString());
        assertTrue(Waits.until(() ->
                TidConfigStore.getInstance().getOrCreateEntry(10310002).getSettings().getDataFlag() == 0));
        // Clears the app hook set at the start of this test.
        TAdManager.setAdEventTrack(null);
    }
}
