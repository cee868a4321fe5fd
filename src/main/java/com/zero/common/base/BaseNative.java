package com.zero.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.TAdAllianceListener;

import java.util.List;

/**
 * A network's native ads: the adapter loads them as TAdNativeInfos and binds them to the app's
 * views.
 */
public abstract class BaseNative extends BaseAd {

    protected int mAdt;

    public BaseNative(Context context, String cid, String placementId, int adt, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
        mAdt = adt;
    }

    protected abstract void initNative();

    protected abstract void onNativeAdStartLoad();

    public abstract void registerViewForInteraction(ViewGroup rootView, List<View> clickViews, TAdNativeInfo info);

    public abstract void unregisterView(TAdNativeInfo info);

    @Override
    public int getAdType() {
        return mAdt;
    }

    @Override
    public void loadAd() {
        initNative();
        onNativeAdStartLoad();
    }

    protected void adLoaded(List<TAdNativeInfo> infos) {
        markLoaded();
        TAdAllianceListener listener = getRequestBody() == null ? null : getRequestBody().getAllianceListener();
        if (listener != null) {
            listener.onAllianceLoad(infos);
        }
    }
}
