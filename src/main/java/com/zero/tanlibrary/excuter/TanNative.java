/*
 * Wraps a multi-ad NativeAd in the BaseNative lifecycle. The constructor sets the requested count
 * to at least one, and initNative builds the ad and passes SDK events to the base callbacks.
 * Loaded ads arrive in onNativeLoaded, which refills the shared nativeInfos list through
 * loadPassing. Later register and unregister calls turn each base wrapper back into the SDK info
 * object before handing it to the ad. Load, view registration, validity and destroy do nothing
 * while nativeAd is null.
 */
package com.zero.tanlibrary.excuter;

import app.context.AppContextHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.base.BaseNative;
import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.bean.InterceptInfo;
import com.zero.ta.common.bean.TaNativeInfo;

import ad.listener.AdEventListener;
import ad.listener.AdRequest;
import ad.listener.InterceptListener;

import error.AdError;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAd;

public class TanNative extends BaseNative {

    private String logTag = "TanNative";
    private NativeAd nativeAd;
    /**
     * Reused buffer for converted ads. It is cleared on every load callback before loadPassing
     * fills it, so it holds only the latest batch.
     */
    final ArrayList<TAdNativeInfo> nativeInfos = new ArrayList<TAdNativeInfo>();
    private int nativeFlag = 1;



    public TanNative(Context context, String appKey, String placmentId, int adNum, int adPlacmentType, TrackInfor trackInfor) {
        super(context, appKey, placmentId, adPlacmentType, trackInfor);
        // Zero or negative counts become one; for example, adNum -3 requests a single ad.
        if (adNum <= 0) {
            mAdNumber = 1;
        }else {
            mAdNumber = adNum;
        }
    }

    @Override
    protected void onNativeAdStartLoad() {
        if (null != nativeAd) {
            nativeAd.loadAd();
        }
        AdLogUtil.Log().d(logTag, "tan tAdNative load mPlacementId:" + mPlacementId + " num:" + mAdNumber);
    }

    @Override
    protected void initNative() {
        if (null == mContext || null == mContext.get()) {
            return;
        }

        // Built with the application-wide context from AppContextHolder. The weak reference is
        // only checked above to see whether it is still alive. Math.max repeats the floor of one
        // on the requested count.
        nativeAd = new NativeAd(AppContextHolder.getContext(), mPlacementId, Math.max(mAdNumber, 1));
        // onAdClicked reports a click, onShowEnd a close and the no-argument onError an impression.
        AdRequest adRequest = new AdRequest.AdRequestBuilder().setEnabled(!isNativeBanner()).setListener(new AdEventListener() {
            @Override
            public void onError(AdError adError) {
                AdLogUtil.Log().d(logTag, "tan native is error, error code is " +
                        adError.getErrorCode() + ", error msg is " + adError.getErrorMessage());
                adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
            }

            @Override
            public void onAdClicked() {
                AdLogUtil.Log().d(logTag, "tan native is click");
                adClicked();
            }

            @Override
            public void onShowEnd() {
                // The listener's own default handling runs before the close is reported to the
                // base class.
                super.onShowEnd();
                adClosed();
            }

            @Override
            public void onNativeLoaded(List<TaNativeInfo> list) {
                AdLogUtil.Log().d(logTag, "tan onAdLoaded multi ad");
                nativeInfos.clear();
                // loadPassing fills nativeInfos from the SDK list. A false result is only logged
                // here, and this method raises no failure callback for it.
                if (!loadPassing(list, nativeInfos)) {
                    AdLogUtil.Log().e(logTag, "ad not pass sensitive check or no icon or image filter");
                }
            }

            @Override
            public void onError() {
                super.onError();
                adImpression();
                AdLogUtil.Log().d(logTag, "onAdShow");
            }

            @Override
            public void onTimeout() {
                adFailedToLoad(TAdErrorCode.NETWORK_TIMEOUT_ERROR);
            }
        }).setInterceptListener(new InterceptListener() {
            @Override
            public void onIntercept(InterceptInfo interceptInfo) {
                if (null != interceptInfo) {
                    adClickIntercept(new InterceptAdapter(interceptInfo.getPkgName(),
                            interceptInfo.getPkgVer(), interceptInfo.getPkgMd5(),
                            interceptInfo.getDownloadUrl()));
                }
            }
        }).setShowByApk(true)
                .build();
        nativeAd.setAdRequest(adRequest);
    }

    @Override
    public void unregisterView(TAdNativeInfo tAdNativeInfo) {
        // Nothing is unregistered unless both the ad and the info are present.
        if (null == nativeAd || null == tAdNativeInfo) {
            return;
        }
        // Any failure, such as the wrapped object not being a TaNativeInfo, is caught and silently
        // ignored.
        try {
            TaNativeInfo adv = (TaNativeInfo) tAdNativeInfo.getNativeAdWrapper().getNativeAd();
            if (null != nativeAd) {
                nativeAd.unregisterView(adv);
            }
        } catch (Throwable t) {

        }

    }

    @Override
    public void registerViewForInteraction(ViewGroup rootView, List<View> outerClickViews,
                                           TAdNativeInfo tAdNativeInfo) {
        // tAdNativeInfo is not checked here. If it is null, the call below throws inside the try,
        // and the catch only logs it.
        if (null == rootView || null == nativeAd) {
            return;
        }
        try {
            // Casts the wrapper back to the SDK type; a ClassCastException is logged by the catch
            // instead of propagating.
            TaNativeInfo adv = (TaNativeInfo) tAdNativeInfo.getNativeAdWrapper().getNativeAd();
            if (null != nativeAd) {
                nativeAd.registerView(rootView, outerClickViews, adv);
            }
        } catch (Throwable e) {
            AdLogUtil.Log().e(logTag, "registerViewForInteraction error: " + e);
        }
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs before the SDK ad is destroyed and cleared; later calls skip the SDK
        // part.
        super.destroyAd();
        if (null != nativeAd) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public long getValidTimeLimit() {
        // Zero when no ad exists.
        return null !=  nativeAd ? nativeAd.getRemainingValidTime() : 0;
    }
}
