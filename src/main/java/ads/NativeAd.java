package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.ta.common.bean.TaNativeInfo;

import java.util.List;

import ad.listener.AdRequest;
import app.nativead.NativeAdLoader;
import app.reporting.CacheExpiry;

/**
 * The public Tan native ad: loads the placement's ads as native infos (to the listener's
 * onNativeLoaded) and binds their views for impressions and clicks. The Tan request carries no
 * count: the server decides how many ads one answer holds.
 */
public class NativeAd {
    private final String placementId;
    private final NativeAdLoader loader;

    public NativeAd(Context context, String placementId, int count) {
        this.placementId = placementId;
        // Browser type 0: each ad opens the way its own webview flag says.
        loader = new NativeAdLoader(1, placementId, 0);
    }

    public void setAdRequest(AdRequest adRequest) {
        loader.setAdConfig(adRequest);
    }

    public void loadAd() {
        loader.load();
    }

    public void registerView(ViewGroup rootView, List<View> clickViews, TaNativeInfo info) {
        loader.registerView(rootView, clickViews, info);
    }

    public void unregisterView(TaNativeInfo info) {
        loader.unregisterView(info);
    }

    /** Milliseconds the placement's loaded ads stay valid. */
    public long getRemainingValidTime() {
        return CacheExpiry.getRemainingTime(placementId);
    }

    public void destroy() {
        loader.release();
    }
}
