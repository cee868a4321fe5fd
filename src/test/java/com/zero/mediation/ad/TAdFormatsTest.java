/*
 * Loads each ad format against a local ad server and checks what reaches the app. start launches
 * the server through MediationAnswer and initialises TAdManager with fixed ids and tokens, and
 * stop shuts the server down after each test. Each test registers a slot with a format number,
 * network codes and placement ids, creates the ad, hands it answer.requestBody(), calls loadAd,
 * and waits with answer.arrived() before reading answer's loaded and error fields. Banner and
 * native results are then shown or bound into a WrapTadView.
 */
package com.zero.mediation.ad;

import android.app.Application;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.widget.WrapTadView;
import com.zero.mediation.config.TAdManager;
import com.zero.ta.common.bean.TaNativeInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.os.Looper;

import adserver.AdServer;
import adserver.MediationAnswer;
import adserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner, native, rewarded and entirety formats loaded through the slot's mediation config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TAdFormatsTest {

    private AdServer server;
    /**
     * Read after each load for its loaded, error and mediationState fields.
     */
    private final MediationAnswer answer = new MediationAnswer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = MediationAnswer.startServer();
        TAdManager.init(app, new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1")
                .setAdxAppId(1027).setAdxToken("token-x").build());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void adxBannerOfTheSlotLoadsAndShowsItsMarkupInTheAppsView() throws Exception {
        // Slot of format 1 with network 4 and placement pm-banner; the ADX ad stored for pm-banner
        // carries the markup and an impression tracker.
        server.addSlot("formats-banner", 1, new int[]{4}, new String[]{"pm-banner"});
        server.addAdxAd("pm-banner", new JSONObject().put("adm", "<p>adx banner</p>").put("imptrackers", impTracker()));
        TBannerAd ad = new TBannerAd(app, "formats-banner", 1);
        ad.setRequestBody(answer.requestBody());

        ad.loadAd();
        assertTrue(answer.arrived());
        assertTrue("error " + answer.error, answer.loaded);
        WrapTadView view = new WrapTadView(app);
        ad.show(view);

        // The banner is added as the view's first child, a WebView whose loaded data equals the
        // adm string.
        WebView banner = (WebView) view.getChildAt(0);
        assertEquals("<p>adx banner</p>", shadowOf(banner).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void adxNativeOfTheSlotLoadsWithItsImagesAndBindsTheAppsView() throws Exception {
        server.addSlot("formats-native", 3, new int[]{4}, new String[]{"pm-native"});
        // The icon and main image point at the same server, so the loaded ad can report both as
        // valid.
        server.addAdxAd("pm-native", new JSONObject().put("nativeBean", new JSONObject().put("title", "adx native")
                .put("icon", new JSONObject().put("img", server.url() + "/img/icon.png").put("w", 1).put("h", 1))
                .put("image", new JSONObject().put("img", server.url() + "/img/main.png").put("w", 1).put("h", 1)))
                .put("imptrackers", impTracker()));
        TNativeAd ad = new TNativeAd(app, "formats-native");
        ad.setRequestBody(answer.requestBody());

        ad.loadAd();
        assertTrue(answer.arrived());
        assertTrue("error " + answer.error, answer.loaded);
        TAdNativeInfo info = ad.getTAdNativeInfo();
        assertEquals("adx native", ((TaNativeInfo) info.getNativeAdWrapper().getNativeAd()).getTitle());
        assertTrue(info.getNativeAdWrapper().isIconValid() && info.getNativeAdWrapper().isImageValid());
        WrapTadView view = new WrapTadView(app);
        // Binding attaches click listeners to the view; the impression is then reported to the
        // tracker, which Waits.until watches for on the server.
        ad.registerViewForInteraction(view, null, info);
        assertTrue(view.hasOnClickListeners());
        assertTrue(Waits.until(() -> MediationAnswer.received(server, "/track/imp")));
    }

    /** AdMob, the one network with a rewarded adapter, is asked and its no-fill reaches the app. */
    @Test
    public void rewardedSlotAsksAdmobAndTheAppHearsItsNoFill() throws Exception {
        // Two networks in order, 2 then 1, each with a placement; the error that arrives is
        // AdMob's no-fill with its message, and the ad cannot be shown afterwards.
        server.addSlot("formats-rewarded", 6, new int[]{2, 1}, new String[]{"pm-admob", "pm-rewarded"});
        TRewardedVideoAd ad = new TRewardedVideoAd(app, "formats-rewarded");
        ad.setRequestBody(answer.requestBody());

        ad.loadAd();

        assertTrue(answer.arrived());
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, answer.error.getErrorCode());
        assertEquals("admob videoload error", answer.error.getErrorMessage());
        assertFalse(ad.canShow());
    }

    /** No network registers an entirety adapter (Tan's and ADX's ExistsCheck give none). */
    @Test
    public void entiretySlotAsksNoneOfItsNetworks() throws Exception {
        // An entirety slot with network 4 only; the ADX ad exists on the server, yet the loader
        // never asks for it.
        server.addSlot("formats-entirety", 5, new int[]{4}, new String[]{"pm-entirety"});
        server.addAdxAd("pm-entirety", new JSONObject().put("adm", "<p>adx ad</p>"));
        TEntiretyAd ad = new TEntiretyAd(app, "formats-entirety", null);
        ad.setRequestBody(answer.requestBody());

        ad.loadAd();

        assertNoNetworkAsked();
        WrapTadView view = new WrapTadView(app);
        // show with nothing loaded adds no child to the view.
        ad.show(view);
        assertEquals(0, view.getChildCount());
    }

    /**
     * The ad's impression tracker. (An ADX ad without one reports its impression to Athena with
     * empty properties, after which AthenaSdkTest's events in the same JVM are never stored.)
     */
    private JSONArray impTracker() {
        // A single tracker on the same server under /track/imp, the path the native test waits
        // for.
        return new JSONArray().put(server.url() + "/track/imp");
    }

    /**
     * The config came and the loader ran it, yet no network was asked for an ad: the load is left
     * to its 60 s time-out (not awaited here: moving the clock that far stalls the SDKs' worker
     * threads in later tests).
     */
    private void assertNoNetworkAsked() throws Exception {
        // Waits until answer.mediationState reaches 1, then drains the main looper so any pending
        // callback runs before the error, loaded flag and server paths are checked.
        assertTrue(Waits.until(() -> answer.mediationState == 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.error);
        assertFalse(answer.loaded);
        // Neither ad request path was hit on the server.
        assertFalse(MediationAnswer.received(server, "/ssp/ad"));
        assertFalse(MediationAnswer.received(server, "/svr/api/v1/reqad"));
    }
}
