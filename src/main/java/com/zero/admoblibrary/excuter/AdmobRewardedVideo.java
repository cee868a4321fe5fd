/*
 * Adapts the SDK's RewardedVideoAd to BaseRewarded. initRewardedVideo gets the instance from
 * MobileAds and maps its callbacks onto the base class, onRewardedVideoStartLoad requests an ad
 * for mPlacementId, and onRewardedVideoShow plays it once loaded. Opened becomes adImpression,
 * onRewarded becomes adComplete, and a load failure becomes adFailedToLoad with the SDK's error
 * code; left-application, started and completed events are only logged.
 */
package com.zero.admoblibrary.excuter;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zero.admoblibrary.util.PlatformUtil;
import com.zero.common.base.BaseRewarded;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;

public class AdmobRewardedVideo extends BaseRewarded {
	
	private RewardedVideoAd rewardedVideoAd;

	public AdmobRewardedVideo(Context context, String groupPolicy, String placementId, TrackInfor trackInfor) {
		super(context, groupPolicy, placementId, trackInfor);
	}
	
	@Override
	public void destroyAd() {
		super.destroyAd();
		if (null != rewardedVideoAd) {
			rewardedVideoAd.setRewardedVideoAdListener(null);
			// The listener is cleared before destroy so no callback reaches this object
			// afterwards, and the null reference makes later show and load calls do nothing.
			rewardedVideoAd.destroy();
			rewardedVideoAd = null;
			AdLogUtil.Log().d("AdmobRewardedVideo", "destroy");
		}
	}
	
	@Override
	protected void initRewardedVideo() {
		if(null == mContext || null == mContext.get()){
			return;
		}
		// The instance comes from MobileAds rather than a constructor, and it uses the context as
		// given, not the application context.
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext.get());
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

			@Override
			public void onRewarded(RewardItem rewardItem) {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewarded " + rewardItem);
				// Reward delivery, not video completion, is what reports the ad as complete.
				adComplete();
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewardedVideoAdLeftApplication");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewardedVideoAdClosed");
				adClosed();
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int adErrorCode) {
				AdLogUtil.Log().e("AdmobRewardedVideo", "onRewardedVideoAdFailedToLoad adErroCode = " + adErrorCode);
				adFailedToLoad(new TAdErrorCode(adErrorCode, "admob videoload error"));
			}
			
			@Override
			public void onRewardedVideoAdLoaded() {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewardedVideoAdLoaded");
				adLoaded();
			}
			
			@Override
			public void onRewardedVideoAdOpened() {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewardedVideoAdOpened");
				adImpression();
			}
			
			@Override
			public void onRewardedVideoStarted() {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewardedVideoStarted");
			}

			@Override
			public void onRewardedVideoCompleted() {
				AdLogUtil.Log().d("AdmobRewardedVideo", "onRewardedVideoCompleted");
			}
		});
		
	}

	@Override
	protected void onRewardedVideoShow() {
		// Showing is skipped without any callback when no ad has loaded yet.
		if (null != rewardedVideoAd && rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.show();
		}
	}
	
	@Override
	protected void onRewardedVideoStartLoad() {
		if (null != rewardedVideoAd && !rewardedVideoAd.isLoaded()) {
			try {
				// The placement id is passed with each request instead of being set on the
				// instance. The call is skipped when an ad is already loaded.
				rewardedVideoAd.loadAd(mPlacementId, PlatformUtil.getAdRequest());
			}catch (Throwable paramThrowable){
				paramThrowable.printStackTrace();
			}
		}
	}
}
