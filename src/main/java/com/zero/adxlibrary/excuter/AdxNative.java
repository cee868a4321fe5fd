/*
 * Loads a batch of ADX native ads and hands the ones that pass BaseNative's filter to the
 * mediation. Each load goes through initNative, which builds a new loader and listener. The loaded
 * AdData are indexed by id, converted to TaNativeInfos and their icons and images cached; only
 * then does loadPassing fill mNatives and report the load. registerViewForInteraction finds the
 * AdData again by the info's sequence id, wires clicks to the loader and opener, and reports the
 * impression. Because the load callback and registration share the id map, the sequence id must be
 * the AdBean's id as text.
 */
package com.zero.adxlibrary.excuter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.adx.data.bean.response.AdBean;
import com.zero.common.base.BaseNative;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.ta.common.bean.TaNativeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report2.EventProperties;
import app.ads.sdk.ImageCacheHelper;
import adapi.AdSlot;
import error.AdError;
import sdk.adx.AdxAdFactory;
import sdk.adx.AdxAdOpener;

/**
 * Adapter for one ADX native placement (the factory's ad type 3 loader, mAdNumber ads a request; mAdt is the slot's ad type).
 * Ads that pass the filter are kept in mNatives; a click on a registered view opens its ad.
 */
public class AdxNative extends BaseNative {
    private AdSlot loader;
    /**
     * Maps each AdBean id, as text, to its ad; when ids repeat in a batch, only the last ad is
     * kept.
     */
    private final Map<String, AdData> adsById = new HashMap<>();

    public AdxNative(Context context, String appKey, String placmentId, int adNum, int adt, TrackInfor trackInfor) {
        super(context, appKey, placmentId, adt, trackInfor);
        // A count of zero or less becomes 1; for example, adNum -2 asks for one ad.
        mAdNumber = Math.max(adNum, 1);
    }

    @Override
    protected void initNative() {
        loader = AdxAdFactory.getInstance().createInterstitialAd(mPlacementId, mAdNumber);
        loader.setListener(new ExtendedAdListener() {
            @Override
            public void onAdsLoaded(List<AdData> list) {
                // Both collections are cleared so that each batch replaces the previous one
                // instead of adding to it.
                mNatives.clear();
                adsById.clear();
                for (AdData ad : list) {
                    // The cast means the loader must deliver AdBean objects.
                    adsById.put(String.valueOf(((AdBean) ad).id), ad);
                }
                final List<TaNativeInfo> taNativeInfos = loader.getNativeAds(list);
                List<TaNativeInfo.Image> images = new ArrayList<>();
                for (TaNativeInfo taNativeInfo : taNativeInfos) {
                    // Each ad adds two images to the list, icon first, so a batch of two ads
                    // passes four images to the cache.
                    taNativeInfo.getIconImage().preCache = 1;
                    taNativeInfo.getImage().preCache = 2;
                    images.add(taNativeInfo.getIconImage());
                    images.add(taNativeInfo.getImage());
                }
                // The filter passes an ad once its icon and image are fetched (failed ones count
                // down too), as the Tan native binder fetches them.
                ImageCacheHelper.cacheImages(null, images, new ImageCacheHelper.CacheCallback() {
                    @Override
                    public void onSuccess() {
                        // Filters the whole batch. For example, of three ads where one lacks an
                        // icon, two are kept and reported; if all three fail, the last ad's filter
                        // code is reported as the error.
                        loadPassing(taNativeInfos, mNatives);
                    }

                    @Override
                    public void onError(AdError error) {
                    }
                });
            }

            @Override
            public void onError(AdError adError) {
                AdLogUtil.Log().d("AdxNative", "adx native is error, error code is " + adError.getErrorCode());
                // Hands the network's error code and message on unchanged.
                adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
            }
        });
    }

    @Override
    protected void onNativeAdStartLoad() {
        if (null != loader) {
            loader.loadAd();
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup rootView, List<View> clickViews, TAdNativeInfo info) {
        if (null == rootView || null == info) {
            return;
        }
        // Looks the ad up by the converted info's sequence id; an id absent from the current batch
        // finds nothing, and the call returns without binding.
        final AdData ad = adsById.get(((TaNativeInfo) info.getNativeAdWrapper().getNativeAd()).getSequenceId());
        if (null == ad) {
            return;
        }
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time because destroyAd may have cleared the loader after the
                // views were bound.
                if (null == loader) {
                    return;
                }
                // Reports the click to the loader, opens the ad toward its landing page and then
                // tells the request body, in that order.
                loader.onAdClicked(ad, 0, 0, new EventProperties());
                AdxAdOpener.openAd(view.getContext(), ad, 3, ad.landingPage());
                adClicked();
            }
        };
        // The same listener goes on the root and on every click view, so a tap on any of them
        // opens the ad.
        rootView.setOnClickListener(onClick);
        if (null != clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(onClick);
            }
        }
        // The impression is reported when views are bound, not when they become visible, and again
        // on each call for the same ad.
        loader.onAdImpression(ad, new EventProperties());
        adImpression();
    }

    @Override
    public void unregisterView(TAdNativeInfo info) {
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (null != loader) {
            loader.destroy();
            loader = null;
        }
    }
}
