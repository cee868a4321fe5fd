package com.zero.common.base;

import com.zero.common.bean.TAdErrorCode;
import com.zero.ta.common.widget.TAdWebView;

import java.util.List;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report2.EventProperties;
import adapi.AdLoader2;
import error.AdError;

/**
 * The listener of an ADX loader whose adapter shows one ad: keeps the first ad of a load, tells
 * the adapter of the load or the error, and reports the ad's impression. (It lives beside BaseAd
 * to call the adapter's protected callbacks.)
 */
public class FirstAdListener extends ExtendedAdListener {
    private final BaseAd adapter;
    private final AdLoader2 loader;
    private AdData ad;

    public FirstAdListener(BaseAd adapter, AdLoader2 loader) {
        this.adapter = adapter;
        this.loader = loader;
        loader.setListener(this);
    }

    public AdData getAd() {
        return ad;
    }

    @Override
    public void onAdsLoaded(List<AdData> list) {
        ad = list.get(0);
        adapter.adLoaded();
    }

    @Override
    public void onError(AdError adError) {
        adapter.adFailedToLoad(new TAdErrorCode(adError.getErrorCode(), adError.getErrorMessage()));
    }

    public void reportImpression() {
        loader.onAdImpression(ad, new EventProperties());
        adapter.adImpression();
    }

    /** Shows the kept ad's adm in the web view and reports the impression; nothing without both. */
    public void showIn(TAdWebView view) {
        if (null != view && null != ad) {
            view.loadDataWithBaseURL(null, ad.adm(), "text/html", "UTF-8", null);
            reportImpression();
        }
    }
}
