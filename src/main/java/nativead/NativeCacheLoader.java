package nativead;

import android.content.Context;

import com.zero.common.base.BaseNative;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.mediation.bean.AdCache;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import java.util.ArrayList;
import java.util.Map;

import ads.loader.AdapterCacheLoader;
import ads.util.AdSourceChecker;
import core.BaseAdLoader;

/**
 * Loads a slot's native ads through its networks' adapters and keeps the loaded infos in a
 * shared cache, from which the app takes them one or several at a time.
 */
public class NativeCacheLoader extends AdapterCacheLoader<BaseNative, ArrayList<TAdNativeInfo>> {

    private static final AdCache<TAdNativeInfo> cache = new AdCache<>();

    public NativeCacheLoader(String slotId, TAdRequestBody body) {
        super(slotId, body);
    }

    @Override
    protected AdCache<TAdNativeInfo> getAdCache() {
        return cache;
    }

    public TAdNativeInfo getNativeInfo(String slotId) {
        return getAdCache().getCache(slotId);
    }

    public ArrayList<TAdNativeInfo> getNativeInfos(String slotId, int num) {
        ArrayList<TAdNativeInfo> infos = new ArrayList<>();
        TAdNativeInfo info;
        while (infos.size() < num && (info = getAdCache().getCache(slotId)) != null) {
            infos.add(info);
        }
        return infos;
    }

    /**
     * The adapter made with (context, config id, placement id, ads a request, ad type, track values).
     */
    @Override
    protected BaseNative newAd(Class<? extends BaseNative> type, Context context, NetWork netWork, ResponseBody body) throws Exception {
        return type.getConstructor(Context.class, String.class, String.class, int.class, int.class, TrackInfor.class)
                .newInstance(context, body.getCid() + "", netWork.getPmid(), body.getAdnum(), body.getAdt(),
                        BaseAdLoader.createTrackInfor(netWork, body, slotId));
    }

    @Override
    protected Map<String, Class<? extends BaseNative>> getAdapterClasses() {
        return AdSourceChecker.getInstance().getNativeClasses();
    }

    /**
     * The infos stay in the cache for the app to take; the app hears of the fill.
     */
    @Override
    protected void onBestLoaded(ArrayList<TAdNativeInfo> result, TAdRequestBody body) {
        TAdAllianceListener listener = body == null ? null : body.getAllianceListener();
        if (listener != null) {
            listener.onAllianceLoad(result == null ? new ArrayList<TAdNativeInfo>() : result);
        }
    }

    @Override
    protected void onBestSelected(ArrayList<TAdNativeInfo> result) {
    }

    @Override
    protected void releaseBest(ArrayList<TAdNativeInfo> best) {
    }
}
