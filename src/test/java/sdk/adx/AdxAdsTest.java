/*
 * Tests ADX ad loading against a local ad server. Each test starts the server, points the
 * adx.serverUrl system property at it and sets AppConfig's token and app id. It then loads ads
 * from AdxAdFactory with the shared LoadAnswer as listener. The checks cover the reqad body, what
 * reaches the listener, how impression trackers are fired or kept in AdxStorage, and the player
 * page a native video opens in a WebView.
 */
package sdk.adx;

import android.app.Application;
import android.webkit.WebView;

import com.zero.adx.data.bean.response.AdBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.report.AdEventReporter;
import adapi.NativeAdLoader;
import adserver.AdServer;
import adserver.LoadAnswer;
import adserver.Waits;
import app.ad.view.AdMediaView;
import app.track.AdxStorage;
import config.AppConfig;
import consts.StorageKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdxAdsTest {

    private AdServer server;
    private final LoadAnswer answer = new LoadAnswer();

    @Before
    public void start() throws Exception {
        server = LoadAnswer.startServerWithAthena();
        // The property is set in setup, so every ad a test creates is made after it names this
        // test's server.
        System.setProperty("adx.serverUrl", server.url());
        AppConfig.setConfig(new AppConfig.Builder().token("token-9").appId(1026).build());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The listener is set before loadAd and arrival is asserted, so callers can read answer and go
     * on using the returned loader.
     */
    private NativeAdLoader loadBanner(String placementId) throws Exception {
        NativeAdLoader banner = AdxAdFactory.getInstance().createBannerAd(placementId);
        banner.setListener(answer);
        banner.loadAd();
        assertTrue(answer.arrived());
        return banner;
    }

    @Test
    public void bannerComesFromTheServerAndAFailedTrackerIsKeptForLater() throws Exception {
        // This ad has two impression trackers: one to /track/imp carrying the ${RTS} placeholder,
        // and one to /gone/imp, which must end up stored for later.
        server.addAdxAd("pm-b", new JSONObject().put("adm", "<p>ad</p>").put("imptrackers",
                new JSONArray().put(server.url() + "/track/imp?d=${RTS}").put(server.url() + "/gone/imp")));

        NativeAdLoader banner = loadBanner("pm-b");

        // Parses the last reqad body as UTF-8 JSON, whose token and first impList pmid must match
        // AppConfig and the placement.
        JSONObject request = null;
        for (AdServer.Received r : server.received()) {
            if (r.path.endsWith("/svr/api/v1/reqad")) {
                request = new JSONObject(new String(r.body, "UTF-8"));
            }
        }
        assertEquals("token-9", request.getString("token"));
        assertEquals("pm-b", request.getJSONArray("impList").getJSONObject(0).getString("pmid"));
        AdBean ad = (AdBean) answer.loaded.get(0);
        assertTrue(banner.isValid(ad));
        assertNotNull(ad.rid());

        banner.onAdImpression(ad, AdEventReporter.buildRequest("pm-b", ad.rid(), 1, "4.3.0.26.1", "imp"));

        // The wait ends at the first /track/imp request, which must no longer contain the literal
        // RTS placeholder.
        assertTrue(Waits.until(() -> {
            for (AdServer.Received r : server.received()) {
                if (r.path.equals("/track/imp")) {
                    return !r.query.get("d").contains("RTS");
                }
            }
            return false;
        }));
        // String.valueOf turns a missing value into "null", so the wait keeps polling instead of
        // throwing.
        assertTrue(Waits.until(() -> String.valueOf(AdxStorage.getStorage().getString(StorageKeys.trackUrl, null))
                .contains(server.url() + "/gone/imp")));
    }

    @Test
    public void placementWithoutAnAdGetsTheServersNoFill() throws Exception {
        // "pm-empty" has no registered ad, so the listener gets code 204 and loaded stays null.
        loadBanner("pm-empty");

        assertEquals(204, answer.error.getErrorCode());
        assertEquals(null, answer.loaded);
    }

    @Test
    public void serverErrorReachesTheListener() throws Exception {
        server.setFailure(500);

        loadBanner("pm-b");

        assertEquals(500, answer.error.getErrorCode());
    }

    @Test
    public void nativeVideoAdPlaysInThePlayerPage() throws Exception {
        server.addAdxAd("pm-v", new JSONObject().put("nativeBean", new JSONObject().put("video",
                new JSONObject().put("url", "https://cdn.example/v.mp4").put("w", 640).put("h", 360))));
        // This test waits for loaded instead of calling arrived(), since the slot is loaded
        // without loadBanner.
        adapi.AdSlot slot = AdxAdFactory.getInstance().createInterstitialAd("pm-v", 1);
        slot.setListener(answer);
        slot.loadAd();
        assertTrue(Waits.until(() -> answer.loaded != null));
        AdMediaView view = new AdMediaView(RuntimeEnvironment.getApplication(), 3, 1, "#112233");

        view.playVideo(answer.loaded.get(0), "pm-v");

        // The player page URL carries its settings as JSON after "param="; indexOf plus 6 skips
        // those six characters. The colour "#112233" comes back as "bg" without its '#'.
        String url = shadowOf((WebView) view.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url() + "/svr/player/index.html?param="));
        JSONObject param = new JSONObject(url.substring(url.indexOf("param=") + 6));
        assertEquals("https://cdn.example/v.mp4", param.getString("src"));
        assertEquals("112233", param.getString("bg"));
    }
}
