package adserver;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import app.context.AppContextHolder;
import athena.AthenaSdk;
import error.AdError;

/**
 * A Tan or ADX loader's listener that keeps what the load answered: its ads or its error.
 */
public final class LoadAnswer extends ExtendedAdListener {

    public List<AdData> loaded;
    public AdError error;

    @Override
    public void onAdsLoaded(List<AdData> list) {
        loaded = list;
    }

    @Override
    public void onError(AdError adError) {
        error = adError;
    }

    /** Waits until the ads or the error came. */
    public boolean arrived() throws Exception {
        return Waits.until(() -> loaded != null || error != null);
    }

    /** A new ad server, and Athena on the test's application reporting to it. */
    public static AdServer startServerWithAthena() throws Exception {
        AdServer server = new AdServer();
        System.setProperty("athena.hostUrl", server.url());
        System.setProperty("athena.publicKey", server.trackerPublicKey());
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        AthenaSdk.init(RuntimeEnvironment.getApplication(), "test", 1026, true);
        return server;
    }
}
