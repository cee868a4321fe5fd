package interstitial;

import com.zero.common.base.BaseInterstitial;
import com.zero.common.bean.TAdRequestBody;
import com.zero.mediation.bean.AdCache;

import java.util.Map;

import ads.loader.SingleAdCacheLoader;
import ads.util.AdSourceChecker;

/**
 * Loads a slot's interstitials through its networks' adapters and keeps the loaded ones in a shared
 * cache; the best (highest priority) one is handed to the app.
 */
public class InterstitialCacheLoader extends SingleAdCacheLoader<BaseInterstitial> {

    private static final AdCache<BaseInterstitial> cache = new AdCache<>();

    public InterstitialCacheLoader(String slotId, TAdRequestBody body) {
        super(slotId, body);
    }

    @Override
    protected AdCache<BaseInterstitial> getAdCache() {
        return cache;
    }

    @Override
    protected Map<String, Class<? extends BaseInterstitial>> getAdapterClasses() {
        return AdSourceChecker.getInstance().getInterClasses();
    }
}
