package adserver;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.interfacz.TAdMediationListener;
import com.zero.mediation.config.TAdManager;

import org.json.JSONObject;

import java.util.List;

/**
 * The app's listeners of a mediated load (a T*Ad's request body) that keep what the load
 * answered: the fill (native infos for native ads), the error, the config's state.
 */
public final class MediationAnswer {

    public boolean loaded;
    public List<TAdNativeInfo> natives;
    public TAdErrorCode error;
    public int mediationState = -1;

    public TAdRequestBody requestBody() {
        return new TAdRequestBody.AdRequestBodyBuild().setAllianceListener(new TAdAllianceListener() {
            @Override
            public void onAllianceError(TAdErrorCode errorCode) {
                error = errorCode;
            }

            @Override
            public void onAllianceLoad() {
                loaded = true;
            }

            @Override
            public void onAllianceLoad(List<TAdNativeInfo> ads) {
                natives = ads;
                loaded = true;
            }
        }).setMediationListener(new TAdMediationListener() {
            @Override
            public void onMediationLoad(int state) {
                mediationState = state;
            }
        }).build();
    }

    /** Waits until the fill or the error came. */
    public boolean arrived() throws Exception {
        return Waits.until(() -> loaded || error != null);
    }

    /** A new ad server with the mediation SDK, its networks and Athena pointed at it, ads on. */
    public static AdServer startServer() throws Exception {
        AdServer server = new AdServer();
        System.setProperty("zero.mediation.serverUrl", server.url());
        System.setProperty("zero.mediation.mediaConfigUrl", server.url() + "/common/conf/v1/ssp/ad");
        System.setProperty("athena.hostUrl", server.url());
        System.setProperty("athena.publicKey", server.trackerPublicKey());
        System.setProperty("tan.serverUrl", server.url() + "/ssp/ad");
        System.setProperty("tan.mediaConfigUrl", server.url() + "/index.php?r=media-config/indexv1");
        System.setProperty("adx.serverUrl", server.url());
        // Ads on, as the app's media config answers.
        server.setMediaConfig(new JSONObject().put("adFlag", 1));
        TAdManager.resetConfig();
        return server;
    }

    public static boolean received(AdServer server, String path) {
        for (AdServer.Received r : server.received()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
