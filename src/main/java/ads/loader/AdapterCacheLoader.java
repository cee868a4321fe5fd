package ads.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zero.common.base.BaseAd;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import java.util.Map;

import ads.util.AdSourceChecker;

/**
 * A cached loader whose ads are the networks' adapters, made by reflection from the class
 * registered for each network.
 */
public abstract class AdapterCacheLoader<T extends BaseAd, C> extends CachedAdLoader<T, C> {

    protected AdapterCacheLoader(String slotId, TAdRequestBody body) {
        super(slotId, body);
    }

    /** The adapter classes of this ad format, by network source name. */
    protected abstract Map<String, Class<? extends T>> getAdapterClasses();

    /**
     * The adapter made with (context, config id, placement id, track values).
     */
    protected T newAd(Class<? extends T> type, Context context, NetWork netWork, ResponseBody body) throws Exception {
        return type.getConstructor(Context.class, String.class, String.class, TrackInfor.class)
                .newInstance(context, body.getCid() + "", netWork.getPmid(),
                        core.BaseAdLoader.createTrackInfor(netWork, body, slotId));
    }

    @Override
    protected T createAd(Context context, NetWork netWork, ResponseBody body, int cap) {
        String sourceName = AdSourceChecker.sourceNameFor(netWork.getId());
        if (TextUtils.isEmpty(sourceName)) {
            return null;
        }
        Class<? extends T> type = getAdapterClasses().get(sourceName);
        if (type == null) {
            return null;
        }
        try {
            T ad = newAd(type, context, netWork, body);
            ad.setPriority(netWork.getPriority());
            ad.setTtl(netWork.getTtl());
            ad.setAdSource(netWork.getId());
            return ad;
        } catch (Throwable e) {
            return null;
        }
    }
}
