package nativead;

import android.content.Context;
import android.text.TextUtils;

import com.zero.common.base.BaseNative;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.mediation.bean.AdCache;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import ads.loader.CachedAdLoader;
import ads.util.AdSourceChecker;
import core.BaseAdLoader;

/**
 * Loads a slot's native ads through its networks' adapters and keeps the loaded infos in a
 * shared cache, from which the app takes them one or several at a time.
 */
public class NativeCacheLoader extends CachedAdLoader<BaseNative, ArrayList<TAdNativeInfo>> {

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
     * The adapter class registered for the network, made with (context, config id, placement id,
     * ad type, track values).
     */
    @Override
    protected BaseNative createAd(Context context, NetWork netWork, ResponseBody body, int cap) {
        String sourceName = AdSourceChecker.sourceNameFor(netWork.getId());
        if (TextUtils.isEmpty(sourceName)) {
            return null;
        }
        Class<? extends BaseNative> type = AdSourceChecker.getInstance().getNativeClasses().get(sourceName);
        if (type == null) {
            return null;
        }
        try {
            Constructor<? extends BaseNative> constructor = type.getConstructor(Context.class, String.class, String.class, int.class, TrackInfor.class);
            BaseNative ad = constructor.newInstance(context, body.getCid() + "", netWork.getPmid(), body.getAdt(),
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
