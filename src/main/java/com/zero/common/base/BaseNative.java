package com.zero.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TrackInfor;
import com.zero.common.constant.Constants;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.utils.AdUtil;
import com.zero.ta.common.bean.TaNativeInfo;

import java.util.ArrayList;
import java.util.List;

import ad.convert.NativeAdConverter;

/**
 * A network's native ads: the adapter loads them as TAdNativeInfos and binds them to the app's
 * views.
 */
public abstract class BaseNative extends BaseAd {

    protected int mAdt;
    /** How many ads one load asks for. */
    protected int mAdNumber = 1;
    /** The ads of the current batch that passed the filter. */
    protected final List<TAdNativeInfo> mNatives = new ArrayList<>();

    public BaseNative(Context context, String cid, String placementId, int adt, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
        mAdt = adt;
    }

    protected abstract void initNative();

    protected abstract void onNativeAdStartLoad();

    public abstract void registerViewForInteraction(ViewGroup rootView, List<View> clickViews, TAdNativeInfo info);

    public abstract void unregisterView(TAdNativeInfo info);

    /** Where the network puts its AdChoices mark; networks without one ignore it. */
    public void setChoicesPosition(int choicesPosition) {
    }

    /** A native banner shows no main image, so its image need not be cached or valid. */
    protected boolean isNativeBanner() {
        return mAdt == Constants.AdType.NATIVE_BANNER;
    }

    /**
     * 0 when the info can be shown: it has an icon, and a main image unless this is a native
     * banner; otherwise the code of the first check it fails (1 no ad, 2 no icon, 3 no image).
     */
    protected int filter(TAdNativeInfo info) {
        if (info == null || info.getNativeAdWrapper() == null) {
            return 1;
        }
        if (!info.getNativeAdWrapper().isIconValid()) {
            return 2;
        }
        if (!isNativeBanner() && !info.getNativeAdWrapper().isMaterielValid()) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getAdType() {
        return mAdt;
    }

    @Override
    public void loadAd() {
        initNative();
        onNativeAdStartLoad();
    }

    /**
     * Converts the network's ads, keeps those that pass the filter in kept and reports them loaded.
     * When none passes (or the list is empty) the last filter code, 0 for an empty list, is
     * reported as the error and false returned.
     */
    protected boolean loadPassing(List<TaNativeInfo> ads, List<TAdNativeInfo> kept) {
        int errorCode = 0;
        for (TaNativeInfo ad : ads) {
            TAdNativeInfo info = NativeAdConverter.convert(ad, mAdt, getTtl(), this);
            errorCode = filter(info);
            if (errorCode == 0) {
                kept.add(info);
            } else {
                AdUtil.release(info);
            }
        }
        if (kept.size() > 0) {
            adLoaded(kept);
            return true;
        }
        adFailedToLoad(new TAdErrorCode(errorCode, "ad filter"));
        return false;
    }

    protected void adLoaded(List<TAdNativeInfo> infos) {
        markLoaded();
        TAdAllianceListener listener = getRequestBody() == null ? null : getRequestBody().getAllianceListener();
        if (listener != null) {
            listener.onAllianceLoad(infos);
        }
    }
}
