package com.zero.common.base;

import android.content.Context;

import com.zero.common.bean.TrackInfor;

/**
 * A network's rewarded video: the adapter sets it up, loads it, shows it and reports
 * a completed view (adComplete) as the reward.
 */
public abstract class BaseRewarded extends BaseAd {

    public BaseRewarded(Context context, String cid, String placementId, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
    }

    protected abstract void initRewardedVideo();

    protected abstract void onRewardedVideoStartLoad();

    protected abstract void onRewardedVideoShow();

    @Override
    public int getAdType() {
        return 6;
    }

    @Override
    public void loadAd() {
        initRewardedVideo();
        onRewardedVideoStartLoad();
    }

    /**
     * The adapter shows its video if it has one loaded.
     */
    public void show() {
        onRewardedVideoShow();
    }

    protected void adComplete() {
        if (getRequestBody() != null && getRequestBody().getAllianceListener() != null) {
            getRequestBody().getAllianceListener().onRewarded();
        }
    }
}
