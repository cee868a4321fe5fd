/*
 * Describes this ad source through IBaseAdSummary. It reports itself present under source number 1
 * and names the classes that handle splash, interstitial, banner and native ads and the native
 * view holder. It returns null for rewarded and entirety ads. init stores the app id and the debug
 * and lite flags in SdkState, and setTestMode switches EnvConfig between two modes.
 */
package com.zero.tanlibrary.check;

import android.content.Context;

import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;
import com.zero.common.interfacz.IBaseAdSummary;
import com.zero.tanlibrary.excuter.TanBanner;
import com.zero.tanlibrary.excuter.TanInterstitia;
import com.zero.tanlibrary.excuter.TanNative;
import com.zero.tanlibrary.excuter.TanSplash;
import com.zero.tanlibrary.holder.NativeAdViewHolder;

import config.EnvConfig;
import config.SdkState;

public class ExistsCheck implements IBaseAdSummary {
    public void check() {

    }

    @Override
    public boolean checkExist() {
        return true;
    }

    @Override
    public int getAdSource() {
        return 1;
    }

    @Override
    public Class<? extends BaseSplash> getSplashClass() {
        return TanSplash.class;
    }

    @Override
    public Class<? extends BaseInterstitial> getInterClass() {
        return TanInterstitia.class;
    }

    @Override
    public Class<? extends BaseBanner> getBannerClass() {
        return TanBanner.class;
    }

    @Override
    public Class<? extends BaseNative> getNativeClass() {
        return TanNative.class;
    }

    @Override
    public Class<? extends BaseNativeViewHolder> getNativeViewHolderClass() {
        return NativeAdViewHolder.class;
    }

    @Override
    public Class<? extends BaseRewarded> getRewardedClass() {
        return null;
    }

    @Override
    public Class<? extends BaseEntirety> getEntiretyClass() {
        return null;
    }

    @Override
    public void init(Context context, AdSourceConfig config) {
        // String.valueOf turns the app id into text whatever its type, so a numeric id 123 becomes
        // "123".
        SdkState.setConfig(new SdkState.Builder().appId(String.valueOf(config.appId)).debug(config.isDebug).lite(config.isLite).build());
    }

    @Override
    public void setTestMode(int mode) {
        // Only 0 maps to mode 0; any other value, such as 1 or -1, selects mode 4.
        if (mode == 0) {
            EnvConfig.setMode(0);
        } else {
            EnvConfig.setMode(4);
        }

    }
}
