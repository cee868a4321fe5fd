/*
 * Defines an ad source adapter. It is initialized with a context and its source config, reports
 * whether it is available and its integer source id, and returns the concrete class for each ad
 * format (native, view holder, entirety, banner, interstitial, splash, rewarded) so callers can
 * create them. It also takes a test-mode level.
 */
package com.zero.common.interfacz;

import android.content.Context;

import com.zero.common.base.BaseBanner;
import com.zero.common.base.BaseEntirety;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.base.BaseNative;
import com.zero.common.base.BaseNativeViewHolder;
import com.zero.common.base.BaseRewarded;
import com.zero.common.base.BaseSplash;
import com.zero.common.bean.AdSourceConfig;

public interface IBaseAdSummary {
    void init(Context context, AdSourceConfig sourceCofig);
    boolean checkExist();
    int getAdSource();

    Class<? extends BaseNative> getNativeClass();
    Class<? extends BaseNativeViewHolder> getNativeViewHolderClass();
    Class<? extends BaseEntirety> getEntiretyClass();
    Class<? extends BaseBanner> getBannerClass();
    Class<? extends BaseInterstitial> getInterClass();
    Class<? extends BaseSplash> getSplashClass();

    Class<? extends BaseRewarded> getRewardedClass();

    void setTestMode(int level);
}
