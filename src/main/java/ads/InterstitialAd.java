package ads;

import android.content.Context;

import ad.listener.AdRequest;
import app.interstitial.InterstitialPlatformAd;
import app.reporting.CacheExpiry;

/**
 * The public Tan interstitial: loads one ad of the placement and shows it full screen
 * (TAdActivity). Events go to the listener of the AdRequest set.
 */
public class InterstitialAd {
    private final String placementId;
    private final InterstitialPlatformAd platformAd;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
        platformAd = new InterstitialPlatformAd(context, 1, placementId);
    }

    public void setAdRequest(AdRequest adRequest) {
        platformAd.setAdConfig(adRequest);
    }

    public void loadAd() {
        platformAd.load();
    }

    public boolean isLoaded() {
        return platformAd.isReady();
    }

    public void show() {
        platformAd.show3();
    }

    /** Milliseconds the placement's loaded ads stay valid. */
    public long getRemainingValidTime() {
        return CacheExpiry.getRemainingTime(placementId);
    }

    public void destroy() {
        platformAd.release();
    }
}
