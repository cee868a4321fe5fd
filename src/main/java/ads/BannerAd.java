package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.listener.AdRequest;
import app.reporting.CacheExpiry;
import image.GifLoader;

/**
 * The public Tan banner view: loads one ad of the placement and lays it out, centred, in its
 * container. Events go to the listener of the AdRequest set.
 */
public class BannerAd extends RelativeLayout {
    private final String placementId;
    private final app.ads.BannerAd banner;

    public BannerAd(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        RelativeLayout container = new RelativeLayout(context);
        addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = new app.ads.BannerAd(context, container, 1, placementId);
    }

    public void setAdRequest(AdRequest adRequest) {
        banner.setAdConfig(adRequest);
    }

    public void loadAd() {
        banner.load();
    }

    public void show(GifLoader loader) {
        banner.show2(loader);
    }

    /** Milliseconds the placement's loaded ads stay valid. */
    public long getResidualExpirationTime() {
        return CacheExpiry.getRemainingTime(placementId);
    }

    public void destroy() {
        banner.release();
    }
}
