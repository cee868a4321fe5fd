/*
 * Answers an ad framework's questions about one ad network: whether it is present, its source
 * number, and which class serves each ad format. Banner, interstitial, native and rewarded return
 * the Admob classes, and the other three formats return null. init, setTestMode and check do
 * nothing, so no state is kept and the methods may be called in any order.
 */
package com.zero.admoblibrary.check;

import android.content.Context;

import com.zero.admoblibrary.excuter.AdmobBanner;
import com.zero.admoblibrary.excuter.AdmobInterstitia;
import com.zero.admoblibrary.excuter.AdmobNative;
import com.zero.admoblibrary.excuter.AdmobRewardedVideo;
import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;
import com.zero.common.interfacz.IBaseAdSummary;

/**
 * Supplies the AdMob class for each ad format under source id 2; native view holder, splash and
 * entirety formats have no class here.
 */
public class ExistsCheck implements IBaseAdSummary {
    public void check() {

    }

    @Override
    public boolean checkExist() {
        // Reported as present without any runtime check.
        return true;
    }

    @Override
    public int getAdSource() {
        return 2;
    }

    @Override
    public Class<? extends BaseBanner> getBannerClass() {
        return AdmobBanner.class;
    }

    @Override
    public Class<? extends BaseInterstitial> getInterClass() {
        return AdmobInterstitia.class;
    }

    @Override
    public Class<? extends BaseNative> getNativeClass() {
        return AdmobNative.class;
    }

    @Override
    public Class<? extends BaseNativeViewHolder> getNativeViewHolderClass() {
        // Null marks a format that has no class here, so callers must handle a null class.
        return null;
    }

    @Override
    public Class<? extends BaseSplash> getSplashClass() {
        return null;
    }

    @Override
    public Class<? extends BaseRewarded> getRewardedClass() {
        return AdmobRewardedVideo.class;
    }

    @Override
    public Class<? extends BaseEntirety> getEntiretyClass() {
        return null;
    }

    /**
     * Nothing of the mediation config applies: the adapters ask the Google Mobile Ads SDK directly.
     */
    @Override
    public void init(Context context, AdSourceConfig adSourceConfig) {
    }

    /**
     * The requested test mode has no effect here; the value is ignored.
     */
    @Override
    public void setTestMode(int testMode) {
    }
}
