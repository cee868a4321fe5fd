package rewarded;

import com.zero.common.base.BaseRewarded;
import com.zero.common.bean.TAdRequestBody;
import com.zero.mediation.bean.AdCache;

import java.util.Map;

import ads.loader.SingleAdCacheLoader;
import ads.util.AdSourceChecker;

/**
 * Loads a slot's rewarded videos through its networks' adapters and keeps the loaded ones in a shared
 * cache; the best (highest priority) one is handed to the app.
 */
public class RewardedCacheLoader extends SingleAdCacheLoader<BaseRewarded> {

    private static final AdCache<BaseRewarded> cache = new AdCache<>();

    public RewardedCacheLoader(String slotId, TAdRequestBody body) {
        super(slotId, body);
    }

    @Override
    protected AdCache<BaseRewarded> getAdCache() {
        return cache;
    }

    @Override
    protected Map<String, Class<? extends BaseRewarded>> getAdapterClasses() {
        return AdSourceChecker.getInstance().getRewardedClasses();
    }
}
