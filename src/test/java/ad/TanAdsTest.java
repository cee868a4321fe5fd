/*
 * Robolectric tests that run the ad SDK against a local AdServer. They cover banner load, tracking
 * and landing, a broken disk cache, no fill, a server-side disable flag, interstitial close,
 * native rendering and clicks, and a splash kept for the next start. Each test gets a new server
 * whose URLs go into system properties, with the SDK's stored Tan preferences cleared and app id
 * 1026 set. Loads report to a LoadAnswer, and asynchronous effects are polled with Waits.until.
 */
package ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.webkit.WebView;

import com.zero.ta.common.activity.TAdActivity;
import com.zero.ta.common.activity.TAdExposureActivity;
import com.zero.ta.common.bean.InterstitialBean;
import com.zero.ta.common.bean.TaNativeInfo;
import com.zero.tan.data.remote.bean.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.listener.AdEventListener;
import ad.listener.AdInteractionListener;
import ad.listener.AdRequest;
import ad.report.AdEventReporter;
import adserver.AdServer;
import adserver.LoadAnswer;
import adserver.Waits;
import api.NativeAdLoader;
import app.ads.sdk.DiskCacheManager;
import app.context.AppContextHolder;
import app.reporting.CacheExpiry;
import config.SdkState;
import ef.HashUtils;
import error.AdError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanAdsTest {

    private AdServer server;
    /**
     * JUnit builds a new test object for each test, so each test starts with an empty answer.
     */
    private final LoadAnswer answer = new LoadAnswer();

    @Before
    public void start() throws Exception {
        server = LoadAnswer.startServerWithAthena();
        // Set anew in each test, because each test starts its own server.
        System.setProperty("tan.serverUrl", server.url() + "/ssp/ad");
        System.setProperty("tan.mediaConfigUrl", server.url() + "/index.php?r=media-config/indexv1");
        // The SDK keeps the first test's context: its stored media config would outlive a test.
        AppContextHolder.getContext().getSharedPreferences("ta_sdk_tan", 0).edit().clear().commit();
        SdkState.setConfig(new SdkState.Builder().appId("1026").build());
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Exact match on the request path. The tracker URLs carry ?ad=..., but the assertions look
     * them up by path alone, e.g. /track/tan-imp.
     */
    private boolean received(String path) {
        for (AdServer.Received r : server.received()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a native loader for the placement, routes it to answer, starts the load and fails
     * the test unless answer reports that a result arrived; callers then read answer.loaded or
     * answer.error.
     */
    private NativeAdLoader load(String placementId) throws Exception {
        NativeAdLoader banner = AdSdkFactory.getInstance().createNativeAdLoader(placementId);
        banner.setListener(answer);
        banner.loadAd();
        assertTrue(answer.arrived());
        return banner;
    }

    @Test
    public void bannerIsTrackedAndItsClickOpensTheLandingPage() throws Exception {
        // One bid for pm-t with a landing page, one impression tracker and one click tracker; both
        // trackers are on the local server, so their hits show in received().
        server.addTanBid("pm-t", new JSONObject().put("id", "ad-1").put("adm", "<p>ad</p>")
                .put("ext", new JSONObject().put("source", 1).put("webview", 1).put("landing_url", "https://shop.example/p")
                        .put("imptrackers", new JSONArray().put(new JSONObject().put("url", server.url() + "/track/tan-imp?ad=1")))
                        .put("clicktrackers", new JSONArray().put(new JSONObject().put("url", server.url() + "/track/tan-click?ad=1")))));

        NativeAdLoader banner = load("pm-t");

        // The loader hands back the bid as an AdItem carrying the bid's id.
        AdItem item = (AdItem) answer.loaded.get(0);
        assertEquals("ad-1", item.id());
        assertTrue(banner.isValid(item));
        // Impression and click (at 10, 20) are reported by hand, with requests built for pm-t and
        // the item's rid; the wait below needs a hit on both trackers.
        banner.reportImpression(item, AdEventReporter.buildRequest("pm-t", item.rid(), 1, "4.3.0261", "imp"));
        banner.reportClick(item, 10, 20, AdEventReporter.buildRequest("pm-t", item.rid(), 1, "4.3.0261", "click"));
        assertTrue(Waits.until(() -> received("/track/tan-imp") && received("/track/tan-click")));

        // handleClick must return true and start the exposure activity, with the bid's landing_url
        // as its url extra.
        assertTrue(banner.handleClick(RuntimeEnvironment.getApplication(), null, item));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TAdExposureActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("https://shop.example/p", landing.getStringExtra("url"));
    }

    @Test
    public void anUnreadableCachedAdIsDroppedAndTheAdLoadsFromTheServer() throws Exception {
        server.addTanBid("pm-c", new JSONObject().put("id", "ad-c").put("adm", "<p>ad</p>")
                .put("ext", new JSONObject().put("source", 1).put("webview", 1)));
        // Stores a truncated JSON array as pm-c's cached content, keyed by the hash of the
        // placement id.
        DiskCacheManager.getInstance().putContent(HashUtils.hash("pm-c"), "{\"ads\": [");
        // Marks the entry as updated now with an expiry of 3600; the load must still end with the
        // server's ad-c, not with anything from the broken cache.
        CacheExpiry.updateLastModified("pm-c");
        CacheExpiry.setExpires("pm-c", 3600);

        load("pm-c");

        assertEquals("ad-c", ((AdItem) answer.loaded.get(0)).id());
    }

    @Test
    public void placementWithoutABidGetsTheServersNoFill() throws Exception {
        // No bid is registered for pm-none; the test expects the error code and message the server
        // gives for that case.
        load("pm-none");

        assertEquals(204, answer.error.getErrorCode());
        assertEquals("no fill", answer.error.getErrorMessage());
    }

    @Test
    public void adFlagTwoFromTheMediaConfigDisablesLoading() throws Exception {
        server.setTanMediaConfig(new JSONObject().put("suc", 1).put("adFlag", 2));
        // The wait after this load needs ad_flag 2 stored in the ta_sdk_tan preferences; 1 is the
        // default read while the key is absent.
        load("pm-none");
        assertTrue(Waits.until(() -> ef.ContextInit.getPreferences("ta_sdk_tan").getInt("ad_flag", 1) == 2));
        // Cleared so the check below sees only the next load's error, not the one from pm-none.
        answer.error = null;
        NativeAdLoader banner = AdSdkFactory.getInstance().createNativeAdLoader("pm-t");
        banner.setListener(answer);

        // Checked right after loadAd with no wait, so the refusal and AD_DISABLED must come within
        // the call.
        assertFalse(banner.loadAd());
        assertEquals(AdError.AD_DISABLED, answer.error);
    }

    @Test
    public void interstitialShowsItsMarkupAndBroadcastsItsClose() {
        InterstitialBean bean = new InterstitialBean();
        // Render type 3 with inline markup, which the test expects to find in the web view.
        bean.setRenderType(3);
        bean.setRenderContent("<p>ad</p>");
        bean.setBroadCastPrefix("pm-i");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TAdActivity.class).putExtra("InterstitialBean", bean);
        // setup() takes the activity through create, start and resume before its views are read.
        TAdActivity activity = Robolectric.buildActivity(TAdActivity.class, intent).setup().get();

        WebView web = activity.findViewById(com.lorberix.R.id.web_view);
        assertEquals("<p>ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        activity.findViewById(com.lorberix.R.id.close).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the prefix plus _close, and the activity must be finishing.
        assertEquals("pm-i_close", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdLoadsItsTitleAndImageIsTrackedWhenRegisteredAndItsClickOpensTheLandingPage() throws Exception {
        // Markup with a title asset, a type 1 icon image, a type 3 main image, a landing link with
        // a click tracker, and an impression tracker.
        JSONObject markup = new JSONObject()
                .put("assets", new JSONArray().put(new JSONObject().put("id", 1).put("title", new JSONObject().put("text", "Quiz night")))
                        .put(new JSONObject().put("id", 2).put("img", new JSONObject().put("url", server.url() + "/img/icon.png").put("ext", new JSONObject().put("type", 1))))
                        .put(new JSONObject().put("id", 3).put("img", new JSONObject().put("url", server.url() + "/img/main.png").put("ext", new JSONObject().put("type", 3)))))
                .put("link", new JSONObject().put("url", "https://shop.example/n")
                        .put("clicktrackers", new JSONArray().put(new JSONObject().put("url", server.url() + "/track/tan-native-click?ad=n"))))
                .put("imptrackers", new JSONArray().put(new JSONObject().put("url", server.url() + "/track/tan-native-imp?ad=n")));
        server.addTanBid("pm-n", new JSONObject().put("id", "ad-n").put("adm", markup.toString())
                .put("ext", new JSONObject().put("source", 1).put("webview", 1)));
        List<List<TaNativeInfo>> loaded = new ArrayList<>();
        ads.NativeAd nativeAd = new ads.NativeAd(RuntimeEnvironment.getApplication(), "pm-n", 1);
        nativeAd.setAdRequest(new AdRequest.AdRequestBuilder().setListener(new AdEventListener() {
            @Override
            public void onNativeLoaded(List<TaNativeInfo> list) {
                loaded.add(list);
            }
        }).build());

        nativeAd.loadAd();

        assertTrue(Waits.until(() -> !loaded.isEmpty()));
        TaNativeInfo info = loaded.get(0).get(0);
        assertEquals("Quiz night", info.getTitle());
        // getImage() must give the type 3 image, not the type 1 icon.
        assertEquals(server.url() + "/img/main.png", info.getImage().getImgUrl());
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        Button button = new Button(RuntimeEnvironment.getApplication());
        root.addView(button);
        // Only the button is registered as clickable inside root.
        nativeAd.registerView(root, Collections.<View>singletonList(button), info);
        // No impression is reported by hand: the wait needs hits on both native trackers after
        // registering and one click, and the click must start the landing page.
        button.performClick();
        assertTrue(Waits.until(() -> received("/track/tan-native-imp") && received("/track/tan-native-click")));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://shop.example/n", landing.getStringExtra("url"));
    }

    @Test
    public void splashAdKeptAtOneStartShowsAtTheNextAndItsCountdownEndReachesTheSkipListener() throws Exception {
        // A splash bid with an empty adm and an image URL, wait_time 1, a landing page and an
        // impression tracker.
        server.addTanBid("pm-s", new JSONObject().put("id", "ad-s").put("adm", "").put("iurl", server.url() + "/img/splash.png")
                .put("ext", new JSONObject().put("source", 1).put("mat_type", 1).put("wait_time", 1).put("landing_url", "https://shop.example/s")
                        .put("imptrackers", new JSONArray().put(new JSONObject().put("url", server.url() + "/track/tan-splash-imp?ad=s")))));
        List<String> events = new ArrayList<>();
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onError(AdError error) {
                events.add("error " + error.getErrorCode());
            }

            @Override
            public void onClose() {
                // onClose is recorded under the label loaded, which the second start waits for
                // before show().
                events.add("loaded");
            }
        };
        // The first start finds no kept ad and fetches one for the next.
        ads.SplashAd first = new ads.SplashAd(RuntimeEnvironment.getApplication(), "pm-s");
        first.setAdRequest(new AdRequest.AdRequestBuilder().setListener(listener).build());
        first.loadAd();
        // Read right after loadAd with no wait, so the first start must report NO_CACHED_AD within
        // the call.
        assertEquals("error " + AdError.NO_CACHED_AD.getErrorCode(), events.get(0));
        // The fetched ad counts as kept once ta_sdk_tan_splash holds a string under pm-s.
        assertTrue(Waits.until(() -> ef.ContextInit.getPreferences("ta_sdk_tan_splash").getString("pm-s", null) != null));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ads.SplashAd splash = new ads.SplashAd(activity, "pm-s");
        splash.setAdRequest(new AdRequest.AdRequestBuilder().setListener(listener).build());
        // onExpose is recorded as time reached and onClick as skipped; the test only waits for
        // time reached.
        splash.setSkipListener(new AdInteractionListener() {
            @Override
            public void onExpose() {
                events.add("time reached");
            }

            @Override
            public void onClick() {
                events.add("skipped");
            }
        });
        splash.loadAd();
        assertTrue(Waits.until(() -> events.contains("loaded")));
        splash.show(container, null);

        assertTrue(Waits.until(() -> events.contains("time reached") && received("/track/tan-splash-imp")));
        // The splash's first child must be an ImageView for this image bid.
        assertTrue(splash.getChildAt(0) instanceof ImageView);
    }
}
