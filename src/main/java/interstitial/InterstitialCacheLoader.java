package interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.zero.common.base.BaseInterstitial;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.mediation.bean.AdCache;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import java.lang.reflect.Constructor;

import ads.loader.CachedAdLoader;
import ads.util.AdSourceChecker;
import core.BaseAdLoader;

/**
 * Loads a slot's interstitials through its networks' adapters and keeps the loaded ones in a shared
 * cache; the best (highest priority) one is handed to the app.
 */
public class InterstitialCacheLoader extends CachedAdLoader<BaseInterstitial, BaseInterstitial> {

    private static final AdCache<BaseInterstitial> cache = new AdCache<>();

    public InterstitialCacheLoader(String slotId, TAdRequestBody body) {
        super(slotId, body);
    }

    @Override
    protected AdCache<BaseInterstitial> getAdCache() {
        return cache;
    }

    @Override
    protected BaseInterstitial selectBest() {
        return getAdCache().getCache(slotId);
    }

    /**
     * The adapter class registered for the network, made with (context, config id, placement id,
     * track values).
     */
    @Override
    protected BaseInterstitial createAd(Context context, NetWork netWork, ResponseBody body, int cap) {
        String sourceName = AdSourceChecker.sourceNameFor(netWork.getId());
        if (TextUtils.isEmpty(sourceName)) {
            return null;
        }
        Class<? extends BaseInterstitial> type = AdSourceChecker.getInstance().getInterClasses().get(sourceName);
        if (type == null) {
            return null;
        }
        try {
            Constructor<? extends BaseInterstitial> constructor = type.getConstructor(Context.class, String.class, String.class, TrackInfor.class);
            BaseInterstitial ad = constructor.newInstance(context, body.getCid() + "", netWork.getPmid(),
                    BaseAdLoader.createTrackInfor(netWork, body, slotId));
            ad.setPriority(netWork.getPriority());
            ad.setTtl(netWork.getTtl());
            ad.setAdSource(netWork.getId());
            return ad;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The chosen ad's later callbacks (show, click, close) go to the app's listener.
     */
    @Override
    protected void onBestLoaded(BaseInterstitial result, TAdRequestBody body) {
        if (result != null && result.getRequestBody() != null
                && result.getRequestBody().getAllianceListener() instanceof DelegatingListener) {
            ((DelegatingListener) result.getRequestBody().getAllianceListener()).setRequestBody(body);
        }
    }

    @Override
    protected void onBestSelected(BaseInterstitial result) {
        TAdAllianceListener listener = requestBody == null ? null : requestBody.getAllianceListener();
        if (result != null && listener != null) {
            listener.onAllianceLoad();
        }
    }

    @Override
    protected void releaseBest(BaseInterstitial best) {
        if (best != null) {
            best.destroyAd();
        }
    }
}
