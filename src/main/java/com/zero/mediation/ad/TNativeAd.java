/*
 * Native ad loader for type codes 3 and 4, backed by a NativeCacheLoader that the base loader gets
 * from createCurrentAd. Callers pull one or several TAdNativeInfo objects from that cache, then
 * attach them to and detach them from their own views through registerViewForInteraction and
 * unregisterView. Both getters return null on unsupported devices, and they log usage through
 * logReqAdUse only when something was actually returned.
 */
package com.zero.mediation.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.base.BaseNative;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.interfacz.Iad;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;

import device.DeviceTypeUtils;

import core.BaseAdLoader;

import ads.loader.CachedAdLoader;

import nativead.NativeCacheLoader;

import java.util.ArrayList;
import java.util.List;

import ads.util.AdPrefs;

public class TNativeAd extends BaseAdLoader {

    public TNativeAd(Context context, String slotId) {
        super(context, slotId);
        AdPrefs.getIntPref("admob");
    }

    @Override
    protected boolean isAdTypeValid(int i) {
        // Two type codes are accepted here, while getAdt reports only 3.
        return i == 3 || i == 4;
    }

    @Override
    protected CachedAdLoader createCurrentAd() {
        return new NativeCacheLoader(slotId, requestBody);
    }

    @Override
    protected void onAdsLoaded(List list) {

    }

    @Override
    public void clearCurrentAd() {
        super.clearCurrentAd();
    }

    @Override
    protected Iad createAd(Context context, ResponseBody responseBody, NetWork netWork) {
        return createNative(context, responseBody, netWork);
    }

    protected BaseNative createNative(Context context, ResponseBody responseBody, NetWork netWork){
        return null;
    }

    @Override
    public int getAdt() {
        return 3;
    }

    public final TAdNativeInfo getTAdNativeInfo() {
        if (!DeviceTypeUtils.isSupported())
            return null;
        TAdNativeInfo tAdNativeInfo = null;
        try {
            if (getCurrentAd() != null) {
                // The cast relies on createCurrentAd returning a NativeCacheLoader. Any exception,
                // including a failed cast, is swallowed silently, and the method then returns
                // null.
                tAdNativeInfo = ((NativeCacheLoader) getCurrentAd()).getNativeInfo(slotId);
                if (tAdNativeInfo != null) {
                    logReqAdUse();
                }
            }
        } catch (Throwable e) {
        }
        return tAdNativeInfo;
    }

    public final ArrayList<TAdNativeInfo> getTAdNativeInfos(int num) {
        if (!DeviceTypeUtils.isSupported())return null;

        ArrayList<TAdNativeInfo> adNativeInfos = null;
        try {
            if (getCurrentAd() != null) {
                adNativeInfos = ((NativeCacheLoader) getCurrentAd()).getNativeInfos(slotId, num);
                // An empty list is returned as is but is not counted as ad use; only a list with
                // at least one item triggers logReqAdUse.
                if (null != adNativeInfos) {
                    if (adNativeInfos.size() > 0){
                        logReqAdUse();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return adNativeInfos;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, TAdNativeInfo tAdNativeInfo) {
        // A null info is ignored, so callers can pass the result of getTAdNativeInfo directly even
        // when no ad was available.
        if (tAdNativeInfo != null) {
            tAdNativeInfo.registerViewForInteraction(container, clickViews);
        }
    }

    public void unregisterView(TAdNativeInfo tAdNativeInfo){
        if (tAdNativeInfo != null) {
            tAdNativeInfo.unregisterView();
        }
    }
}
