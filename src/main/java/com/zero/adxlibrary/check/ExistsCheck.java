/*
 * Connects the Adx ad implementation to the common ad framework by reporting a source id, the
 * concrete classes to create for each ad format, and global SDK settings. The framework reads the
 * class getters to build banners, interstitials, natives and splashes, while init and setTestMode
 * apply settings through static calls, so the class keeps no fields of its own.
 */
package com.zero.adxlibrary.check;

import android.content.Context;

import config.AdxUrls;
import config.AppConfig;

import com.zero.adxlibrary.excuter.AdxBanner;
import com.zero.adxlibrary.excuter.AdxInterstitia;
import com.zero.adxlibrary.excuter.AdxNative;
import com.zero.adxlibrary.excuter.AdxSplash;
import com.zero.adxlibrary.holder.NativeAdViewHolder;
import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;
import com.zero.common.interfacz.IBaseAdSummary;

public class ExistsCheck implements IBaseAdSummary {
    public void check() {

    }

    @Override
    public boolean checkExist() {
        // Returns a constant true, so availability never depends on configuration or context.
        return true;
    }

    @Override
    public int getAdSource() {
        return 4;
    }

    @Override
    public Class<? extends BaseBanner> getBannerClass() {
        return AdxBanner.class;
    }

    @Override
    public Class<? extends BaseInterstitial> getInterClass() {
        return AdxInterstitia.class;
    }

    @Override
    public Class<? extends BaseNative> getNativeClass() {
        return AdxNative.class;
    }

    @Override
    public Class<? extends BaseNativeViewHolder> getNativeViewHolderClass() {
        return NativeAdViewHolder.class;
    }

    @Override
    public Class<? extends BaseSplash> getSplashClass() {
        return AdxSplash.class;
    }

    @Override
    public Class<? extends BaseRewarded> getRewardedClass() {
        // Null signals that this source provides no rewarded format, so callers must handle a null
        // class.
        return null;
    }

    @Override
    public Class<? extends BaseEntirety> getEntiretyClass() {
        // Also null: no entirety format is offered here.
        return null;
    }

    @Override
    public void init(Context context, AdSourceConfig adSourceConfig) {
        // Copies token, appId and the debug and lite flags from the caller's config, but pins the
        // SDK version; a null adSourceConfig throws NullPointerException before any config is
        // built.
        AppConfig.setConfig(new AppConfig.Builder()
                .token(adSourceConfig.token)
                .appId(adSourceConfig.appId)
                .debug(adSourceConfig.isDebug)
                .lite(adSourceConfig.isLite)
                .sdkVersion("1.6.0.3")
                .build());
    }

    // Test modes 1 and 2 are passed through; any other value selects mode 0.
    @Override
    public void setTestMode(int testMode) {
        if (1 == testMode) {
            AdxUrls.setMode(1);
        } else if (2 == testMode) {
            AdxUrls.setMode(2);
        } else {
            AdxUrls.setMode(0);
        }
    }
}
