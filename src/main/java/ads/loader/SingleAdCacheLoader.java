package ads.loader;

import com.zero.common.base.BaseAd;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.interfacz.TAdAllianceListener;

/**
 * Loads a slot's ads through its networks' adapters and keeps the loaded ones in a shared cache;
 * the best (highest priority) one is handed to the app.
 */
public abstract class SingleAdCacheLoader<T extends BaseAd> extends AdapterCacheLoader<T, T> {

    protected SingleAdCacheLoader(String slotId, TAdRequestBody body) {
        super(slotId, body);
    }

    @Override
    protected T selectBest() {
        return this.<T>getAdCache().getCache(slotId);
    }

    /**
     * The chosen ad's later callbacks (show, click, close) go to the app's listener.
     */
    @Override
    protected void onBestLoaded(T result, TAdRequestBody body) {
        if (result != null && result.getRequestBody() != null
                && result.getRequestBody().getAllianceListener() instanceof DelegatingListener) {
            ((DelegatingListener) result.getRequestBody().getAllianceListener()).setRequestBody(body);
        }
    }

    @Override
    protected void onBestSelected(T result) {
        TAdAllianceListener listener = requestBody == null ? null : requestBody.getAllianceListener();
        if (result != null && listener != null) {
            listener.onAllianceLoad();
        }
    }

    @Override
    protected void releaseBest(T best) {
        if (best != null) {
            best.destroyAd();
        }
    }
}
