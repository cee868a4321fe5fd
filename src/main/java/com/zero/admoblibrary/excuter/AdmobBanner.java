/*
 * Wraps a Google Mobile Ads AdView as a BaseBanner. The base class asks for the view through
 * getBanner, then drives loading, showing and destroying through the onBanner hooks. The view is
 * created once and cached in adView, which the load, show and destroy hooks all share. The SDK's
 * loaded and closed callbacks are passed on to the base class's adLoaded and adClosed.
 */
package com.zero.admoblibrary.excuter;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zero.admoblibrary.util.PlatformUtil;
import com.zero.common.base.BaseBanner;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;

import image.GifLoader;

public class AdmobBanner extends BaseBanner {
	
	/**
	 * Size code from the constructor: 0 and any unknown value give BANNER, 1 and 3 give
	 * LARGE_BANNER, and 2 gives MEDIUM_RECTANGLE.
	 */
	private int bannerSize;
	
	private AdView adView;
	public AdmobBanner(Context context, String groupPolicy, String placementId, int size) {
		this(context, groupPolicy, placementId, size, null);
	}
	
	public AdmobBanner(Context context, String groupPolicy, String placementId, int size, TrackInfor trackInfor) {
		super(context, groupPolicy, placementId, trackInfor);
		bannerSize = size;
		AdLogUtil.Log().d("AdmobBanner", "placemen id:=" + placementId + ",bannerSize:="+size);
	}
	
	/**
	 * Builds the AdView from the application context on the first call and returns the same view
	 * on later calls. If the context reference is gone, it returns null without building anything.
	 */
	protected AdView getAdView() {
		if (null == adView) {
			if (null == mContext || null == mContext.get()) {
				return null;
			}
			adView = new AdView(mContext.get().getApplicationContext());
			adView.setAdUnitId(mPlacementId);
			switch (bannerSize) {
			 case 0:
				 adView.setAdSize(AdSize.BANNER);
				 break;
			 case 1:
				 adView.setAdSize(AdSize.LARGE_BANNER);
				 break;
			 case 2:
				 adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				 break;
			 case 3:
				 adView.setAdSize(AdSize.LARGE_BANNER);
				 break;
			 default:
				 adView.setAdSize(AdSize.BANNER);
				 break;
			}
			adView.setAdListener(new AdListener() {

				@Override
				public void onAdClicked() {
					super.onAdClicked();
				}

				@Override
				public void onAdClosed() {
					AdLogUtil.Log().e("AdmobBanner", "banner onAdClosed");
					adClosed();
				}

				@Override
				public void onAdImpression() {
					super.onAdImpression();
				}

				@Override
				public void onAdLoaded() {
					AdLogUtil.Log().d("AdmobBanner", "banner onAdLoaded");
					adLoaded();
				}
			});
		}
		return adView;
	}

	@Override
	protected View getBanner() {
		return getAdView();
	}

	@Override
	protected void onBannerDestroy() {
		if (null != adView) {
			// The listener is removed before destroy so no late callback reaches the base class,
			// and nulling the field lets a later getAdView build a fresh view.
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
		AdLogUtil.Log().d("AdmobBanner", "banner destroy");
	}

	@Override
	protected void onBannerLoad() {
		// Nothing is requested unless getBanner has already created the view.
		if(null != adView){
			try{
				adView.loadAd(PlatformUtil.getAdRequest());
			}catch (Throwable paramThrowable){
				paramThrowable.printStackTrace();
			}
		}
		AdLogUtil.Log().d("AdmobBanner", "admob banner load mPlacementId:" + mPlacementId);
	}
	
	@Override
	protected void onBannerShow(GifLoader gifUtil) {
		if (null != adView) {
			adView.setVisibility(View.VISIBLE);
		}
	}
}
