/*
 * Tests interstitial ad loading against a local ad server. Each test starts its own server and
 * initialises TAdManager with app id 1026 and, in most tests, a token. It registers a slot, and
 * for some tests a bid or ADX ad, on that server. It then loads a TInterstitialAd through load(),
 * which hands the shared MediationAnswer's request body to the ad. Finally it checks what the
 * answer recorded, which paths the server received, and what the SDK stored or started.
 */
package com.zero.mediation.ad;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zero.common.bean.TAdErrorCode;
import com.zero.mediation.bean.ResponseBody;
import com.zero.mediation.config.TAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.app.Instrumentation;
import android.content.Intent;

import com.zero.ta.common.activity.TAdActivity;
import com.zero.ta.common.bean.InterstitialBean;

import org.json.JSONObject;

import adserver.AdServer;
import adserver.MediationAnswer;
import app.context.AppContextHolder;
import adserver.Waits;
import app.response.cache.ResponseBodyDaoProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TInterstitialAdTest {

    private AdServer server;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own answer with no
     * earlier error or load flag.
     */
    private final MediationAnswer answer = new MediationAnswer();

    @Before
    public void startServer() throws Exception {
        server = MediationAnswer.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The request body is set before loadAd so the load uses it. The method returns without
     * waiting, so callers wait through Waits.until or answer.arrived().
     */
    private TInterstitialAd load(String slotId) {
        TInterstitialAd ad = new TInterstitialAd(RuntimeEnvironment.getApplication(), slotId);
        ad.setRequestBody(answer.requestBody());
        ad.loadAd();
        return ad;
    }

    @Test
    public void loadFetchesTheSlotsNetworksFromTheServerAndKeepsThem() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        // The 2 given here is read back as getAdt() on the stored config, and "pm-1" as the pmid
        // of its first network.
        server.addSlot("slot-1", 2, new int[]{1}, new String[]{"pm-1"});

        load("slot-1");

        // Waits for mediationState 1 before reading the server's log, so the network request has
        // already been made.
        assertTrue(Waits.until(() -> answer.mediationState == 1));
        // Keeps the last request to the network path; if none arrived it stays null and the query
        // checks throw a NullPointerException.
        AdServer.Received request = null;
        for (AdServer.Received r : server.received()) {
            if (r.path.endsWith("/svr/api/v1/network")) {
                request = r;
            }
        }
        // The slot, app id and token given to load and init must travel as the query parameters
        // slotid, appid and token.
        assertEquals("slot-1", request.query.get("slotid"));
        assertEquals("1026", request.query.get("appid"));
        assertEquals("token-1", request.query.get("token"));
        // The config is stored after the listener hears of it.
        assertTrue(Waits.until(() -> ResponseBodyDaoProxy.getInstance().getAdMsgById("slot-1") != null));
        ResponseBody stored = ResponseBodyDaoProxy.getInstance().getAdMsgById("slot-1");
        assertEquals(2, stored.getAdt());
        assertEquals("pm-1", stored.getNetwork().get(0).getPmid());
    }

    @Test
    public void loadWithoutAnAppTokenFailsBeforeAnyRequest() throws Exception {
        // The builder gets no setAppToken here.
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).build());

        load("slot-2");

        // This is checked right after load with no wait, so the SDK must report this error during
        // loadAd itself.
        assertEquals(TAdErrorCode.INVALID_AD_REQUESST, answer.error);
        for (AdServer.Received r : server.received()) {
            assertTrue(!r.path.endsWith("/svr/api/v1/network"));
        }
    }

    @Test
    public void tanInterstitialOfTheSlotLoadsThroughMediationAndShowsFullScreen() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        server.addSlot("slot-t", 2, new int[]{1}, new String[]{"pm-tan"});
        // The bid's adm is the content the full-screen bean must render after show().
        server.addTanBid("pm-tan", new JSONObject().put("id", "ad-7").put("adm", "<p>tan ad</p>")
                .put("ext", new JSONObject().put("source", 1).put("offline", 600)));

        TInterstitialAd ad = load("slot-t");
        // arrived() must hold before loaded is read, and the message carries any error to make a
        // failure readable.
        assertTrue(answer.arrived());
        assertTrue("error " + answer.error, answer.loaded);
        ad.show();

        Intent shown = startedBySdk();
        assertEquals(TAdActivity.class.getName(), shown.getComponent().getClassName());
        InterstitialBean bean = (InterstitialBean) shown.getSerializableExtra("InterstitialBean");
        assertEquals("<p>tan ad</p>", bean.getRenderContent());
    }

    @Test
    public void adxInterstitialOfTheSlotLoadsThroughMediation() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(), new TAdManager.AdConfigBuilder().setAppId(1026)
                .setAppToken("token-1").setAdxAppId(1027).setAdxToken("token-x").build());
        // The network list is {4} instead of {1}, and init also sets an ADX app id and token; this
        // load must reach the reqad path.
        server.addSlot("slot-x", 2, new int[]{4}, new String[]{"pm-adx"});
        server.addAdxAd("pm-adx", new JSONObject().put("adm", "<p>adx ad</p>"));

        TInterstitialAd ad = load("slot-x");
        assertTrue(answer.arrived());
        assertTrue("error " + answer.error, answer.loaded);
        assertTrue(MediationAnswer.received(server, "/svr/api/v1/reqad"));
        assertTrue(ad.canShow());
    }

    @Test
    public void tanPlacementWithoutABidLeavesTheSlotUnfilled() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        // No bid is registered for "pm-none", so the ssp request is made but comes back without an
        // ad.
        server.addSlot("slot-n", 2, new int[]{1}, new String[]{"pm-none"});

        load("slot-n");

        assertTrue(Waits.until(() -> answer.error != null));
        assertTrue(!answer.loaded);
        assertTrue(MediationAnswer.received(server, "/ssp/ad"));
    }

    @Test
    public void aConfigAnswerThatIsNoJsonFailsTheLoad() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        // Every request is answered 200 with an empty body.
        server.setFailure(200);

        // No slot "slot-e" is registered; the failure setting answers the config request, which
        // must end as RESPONSE_ERROR.
        load("slot-e");

        assertTrue(answer.arrived());
        assertEquals(TAdErrorCode.RESPONSE_ERROR, answer.error);
    }

    /**
     * The SDK starts activities from the context it kept at its first init, which may be an
     * earlier test's: its own instrumentation records them.
     */
    private static Intent startedBySdk() {
        // Reflection reaches the main thread of the context the SDK holds, then its
        // Instrumentation, then asks that instrumentation's shadow for the next started intent.
        Object thread = ReflectionHelpers.getField(((Application) AppContextHolder.getContext()).getBaseContext(), "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
    }
}
