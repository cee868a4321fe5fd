package app.ad;

import android.text.TextUtils;

import com.transsion.json.JsonUtil;
import com.zero.ta.common.bean.TaNativeInfo;
import com.zero.tan.data.remote.bean.AdItem;

import java.util.ArrayList;
import java.util.List;

import ad.BaseAdLoader;
import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ads.util2.AdLandingHelper;
import api.AdNative;
import ef.ContextInit;

/**
 * The Tan splash loader (ad type 4). loadAd serves the splash ad kept for the placement (the
 * listener's onAdsLoadFailed carries it, as the ADX splash does); SplashRequests fetch a new one
 * from the network and keep it for the next start.
 */
public class SplashAdLoader extends BaseAdLoader implements AdNative {

    private static final String STORE = "ta_sdk_tan_splash";

    public SplashAdLoader(String placementId) {
        super(placementId, 4);
    }

    @Override
    public boolean loadAd() {
        String json = ContextInit.getPreferences(STORE).getString(placementId, null);
        AdItem cached = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                cached = JsonUtil.fromJson(json, AdItem.class);
            } catch (Throwable t) {
                cached = null;
            }
        }
        if (cached != null) {
            List<AdData> list = new ArrayList<>();
            list.add(cached);
            if (listener != null) {
                listener.onAdsLoadFailed(list);
            }
            return true;
        }
        if (listener != null) {
            listener.onError(error.AdError.NO_CACHED_AD);
        }
        return false;
    }

    @Override
    public TaNativeInfo getNativeInfo(AdData ad) {
        return AdLandingHelper.toNativeInfo(ad);
    }

    public static class SplashRequests {

        /** Requests a splash ad from the network for the listener. */
        public static boolean loadSplashAd(String placementId, ExtendedAdListener listener) {
            SplashAdLoader loader = new SplashAdLoader(placementId);
            loader.setListener(listener);
            return loader.requestFromNetwork();
        }

        /** Keeps the ad as the placement's splash ad for the next start. */
        public static boolean cacheSplashAd(String placementId, AdData ad) {
            if (!(ad instanceof AdItem)) {
                return false;
            }
            ContextInit.getPreferences(STORE).putString(placementId, JsonUtil.toJson(ad));
            return true;
        }
    }

    boolean requestFromNetwork() {
        return super.loadAd();
    }
}
