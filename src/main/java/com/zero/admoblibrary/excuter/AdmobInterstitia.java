/*
 * Adapts a Google Mobile Ads InterstitialAd to BaseInterstitial. initInterstitial creates the ad
 * and its listener, onInterstitialStartLoad requests it, and isLoaded and onInterstitialShow
 * display it; destroyAd detaches it. The SDK's loaded and closed events are passed on as adLoaded
 * and adClosed.
 */
package com.zero.admoblibrary.excuter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.zero.admoblibrary.util.PlatformUtil;
import com.zero.common.base.BaseInterstitial;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;

public class AdmobInterstitia extends BaseInterstitial {
	
	private InterstitialAd interstitialAd;
	
	public AdmobInterstitia(Context context, String groupPolicy, String placementId) {
		this(context, groupPolicy, placementId, null);
	}
	
	public AdmobInterstitia(Context context, String groupPolicy, String placementId, TrackInfor trackInfor) {
		super(context, groupPolicy, placementId, trackInfor);
		AdLogUtil.Log().d("AdmobInterstitia", "placemen id:=" + mPlacementId);
	}

	@Override
	public void destroyAd() {
		super.destroyAd();
		// Removing the listener stops SDK callbacks from reaching this object after destroy, and
		// the null reference then makes isLoaded return false and show do nothing.
		if (null != interstitialAd) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
			AdLogUtil.Log().d("AdmobInterstitia", "destroy");
		}
	}

	@Override
	protected void initInterstitial() {
		// With no live context no ad is created, so isLoaded stays false and showing does nothing.
		if(null == mContext || null == mContext.get()){
			return;
		}
		interstitialAd = new InterstitialAd(mContext.get().getApplicationContext());
		interstitialAd.setAdUnitId(mPlacementId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}

			@Override
			public void onAdClosed() {
				AdLogUtil.Log().d("AdmobInterstitia", "Interstitial close");
				adClosed();
			}
			
			@Override
			public void onAdImpression() {
				super.onAdImpression();
			}
			
			@Override
			public void onAdLoaded() {
				AdLogUtil.Log().d("AdmobInterstitia", "Interstitial is Loaded");
				adLoaded();
			}
		});
	}

	@Override
	public boolean isLoaded() {
		return null != interstitialAd && interstitialAd.isLoaded();
	}

	@Override
	protected void onInterstitialShow() {
		if (null != interstitialAd) {
			interstitialAd.show();
		}
	}
	
	@Override
	protected void onInterstitialStartLoad() {
		// Uses interstitialAd directly, so initInterstitial must have created it first. A request
		// is skipped while one is in flight or an ad is already loaded, so repeated calls do not
		// start extra loads.
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			try {
				interstitialAd.loadAd(PlatformUtil.getAdRequest());
			}catch (Throwable paramThrowable){
				paramThrowable.printStackTrace();
			}
		}
		AdLogUtil.Log().d("AdmobInterstitia", "admob interstitialAd load mPlacementId:" + mPlacementId);
	}
}
