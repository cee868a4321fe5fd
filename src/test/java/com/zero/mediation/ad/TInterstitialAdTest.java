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

import adserver.AdServer;
import adserver.Waits;
import app.response.cache.ResponseBodyDaoProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TInterstitialAdTest {

    private AdServer server;
    private TAdErrorCode error;
    private int mediationState = -1;

    private final TAdAllianceListener alliance = new TAdAllianceListener() {
        @Override
        public void onAllianceError(TAdErrorCode errorCode) {
            error = errorCode;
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
}
