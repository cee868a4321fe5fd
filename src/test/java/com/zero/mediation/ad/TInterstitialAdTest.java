package com.zero.mediation.ad;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.interfacz.TAdMediationListener;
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
    private TAdErrorCode error;
    private boolean loaded;
    private int mediationState = -1;

    private final TAdAllianceListener alliance = new TAdAllianceListener() {
        @Override
        public void onAllianceError(TAdErrorCode errorCode) {
            error = errorCode;
        }

        @Override
        public void onAllianceLoad() {
            loaded = true;
        }
    };

    private final TAdMediationListener mediation = new TAdMediationListener() {
        @Override
        public void onMediationLoad(int state) {
            mediationState = state;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        System.setProperty("zero.mediation.serverUrl", server.url());
        System.setProperty("zero.mediation.mediaConfigUrl", server.url() + "/common/conf/v1/ssp/ad");
        System.setProperty("athena.hostUrl", server.url());
        System.setProperty("athena.publicKey", server.trackerPublicKey());
        System.setProperty("tan.serverUrl", server.url() + "/ssp/ad");
        System.setProperty("tan.mediaConfigUrl", server.url() + "/index.php?r=media-config/indexv1");
        // Ads on, as the app's media config answers.
        server.setMediaConfig(new JSONObject().put("adFlag", 1));
        TAdManager.resetConfig();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TInterstitialAd load(String slotId) {
        TInterstitialAd ad = new TInterstitialAd(RuntimeEnvironment.getApplication(), slotId);
        ad.setRequestBody(new TAdRequestBody.AdRequestBodyBuild()
                .setAllianceListener(alliance).setMediationListener(mediation).build());
        ad.loadAd();
        return ad;
    }

    @Test
    public void loadFetchesTheSlotsNetworksFromTheServerAndKeepsThem() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        server.addSlot("slot-1", 2, new int[]{1}, new String[]{"pm-1"});

        load("slot-1");

        assertTrue(Waits.until(() -> mediationState == 1));
        AdServer.Received request = null;
        for (AdServer.Received r : server.received()) {
            if (r.path.endsWith("/svr/api/v1/network")) {
                request = r;
            }
        }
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
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).build());

        load("slot-2");

        assertEquals(TAdErrorCode.INVALID_AD_REQUESST, error);
        for (AdServer.Received r : server.received()) {
            assertTrue(!r.path.endsWith("/svr/api/v1/network"));
        }
    }

    @Test
    public void tanInterstitialOfTheSlotLoadsThroughMediationAndShowsFullScreen() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        server.addSlot("slot-t", 2, new int[]{1}, new String[]{"pm-tan"});
        server.addTanBid("pm-tan", new JSONObject().put("id", "ad-7").put("adm", "<p>tan ad</p>")
                .put("ext", new JSONObject().put("source", 1).put("offline", 600)));

        TInterstitialAd ad = load("slot-t");
        assertTrue(Waits.until(() -> loaded || error != null));
        assertTrue("error " + error, loaded);
        ad.show();

        Intent shown = startedBySdk();
        assertEquals(TAdActivity.class.getName(), shown.getComponent().getClassName());
        InterstitialBean bean = (InterstitialBean) shown.getSerializableExtra("InterstitialBean");
        assertEquals("<p>tan ad</p>", bean.getRenderContent());
    }

    @Test
    public void adxInterstitialOfTheSlotLoadsThroughMediation() throws Exception {
        System.setProperty("adx.serverUrl", server.url());
        TAdManager.init(RuntimeEnvironment.getApplication(), new TAdManager.AdConfigBuilder().setAppId(1026)
                .setAppToken("token-1").setAdxAppId(1027).setAdxToken("token-x").build());
        server.addSlot("slot-x", 2, new int[]{4}, new String[]{"pm-adx"});
        server.addAdxAd("pm-adx", new JSONObject().put("adm", "<p>adx ad</p>"));

        TInterstitialAd ad = load("slot-x");
        assertTrue(Waits.until(() -> loaded || error != null));
        assertTrue("error " + error, loaded);
        assertTrue(received("/svr/api/v1/reqad"));
        assertTrue(ad.canShow());
    }

    @Test
    public void tanPlacementWithoutABidLeavesTheSlotUnfilled() throws Exception {
        TAdManager.init(RuntimeEnvironment.getApplication(),
                new TAdManager.AdConfigBuilder().setAppId(1026).setAppToken("token-1").build());
        server.addSlot("slot-n", 2, new int[]{1}, new String[]{"pm-none"});

        load("slot-n");

        assertTrue(Waits.until(() -> error != null));
        assertTrue(!loaded);
        assertTrue(received("/ssp/ad"));
    }

    /**
     * The SDK starts activities from the context it kept at its first init, which may be an
     * earlier test's: its own instrumentation records them.
     */
    private static Intent startedBySdk() {
        Object thread = ReflectionHelpers.getField(((Application) AppContextHolder.getContext()).getBaseContext(), "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
    }

    private boolean received(String path) {
        for (AdServer.Received r : server.received()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
