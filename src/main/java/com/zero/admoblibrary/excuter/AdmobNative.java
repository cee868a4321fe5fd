/*
 * Loads a batch of AdMob unified native ads for BaseNative. initNative builds an AdLoader with a
 * per-ad listener and click, close and impression listeners, and onNativeAdStartLoad posts a
 * loadAds request for mAdNumber ads to PlatformUtil.handler. Each arriving ad is converted,
 * filtered and collected in the shared mNatives list, and once the loader stops loading the list
 * is reported as one success or one failure. The adLoader field also marks the object as live:
 * destroyAd nulls it, and callbacks that find it null discard their ad.
 */
package com.zero.admoblibrary.excuter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zero.admoblibrary.util.PlatformUtil;
import com.zero.common.base.BaseNative;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TrackInfor;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.utils.AdUtil;

import java.util.List;

public class AdmobNative extends BaseNative {

	private int nativeFormat = 1;
	private int choicesPosition = 0;
	private int requestType = 2;
	
	private AdLoader adLoader;
	
	
	public AdmobNative(Context context, String groupPolicy, String placementId, int adNumber, int ttl, TrackInfor trackInfor) {
		super(context, groupPolicy, placementId, ttl, trackInfor);
		// A zero or negative count is raised to 1, so a request always asks for at least one ad.
		if (adNumber <= 0) {
			mAdNumber = 1;
		}else{
			mAdNumber = adNumber;
		}
		AdLogUtil.Log().d("AdmobNative", "choicesPosition is " + choicesPosition + ", reqType is " + requestType);
	}

	@Override
	protected boolean isNativeBanner() {
		return false;
	}

	@Override
	public void destroyAd() {
		super.destroyAd();
		adLoader = null;
		AdLogUtil.Log().d("AdmobNative", "destroy");
	}

	@Override
	protected void initNative() {
		if(null == mContext || null == mContext.get()){
			return;
		}
		// Clears results from any earlier batch before the new loader is built.
		mNatives.clear();
		AdLoader.Builder builder = new AdLoader.Builder(mContext.get().getApplicationContext(), mPlacementId.trim());
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				if (null != adLoader) {
					TAdNativeInfo nativeInfo = PlatformUtil.getTAdNativeInfo(unifiedNativeAd, mAdt,getTtl(),AdmobNative.this);
					int filterCode = filter(nativeInfo);
					// Filter code 0 means the ad passed; any other code releases the converted ad
					// instead of keeping it.
					if(filterCode == 0){
						mNatives.add(nativeInfo);
					}else{
						AdUtil.release(nativeInfo);
					}
					if(null != adLoader){
						// all requested ads have arrived once the loader stops loading
						if (!adLoader.isLoading()) {
							AdLogUtil.Log().d("AdmobNative", " ad load finish");
							// Example: with three ads requested, if two are rejected and one kept,
							// adLoaded gets one ad. If all three are rejected, the failure carries
							// the filter code of the last ad to arrive.
							if(mNatives.size() > 0){
								adLoaded(mNatives);
							}else{
								adFailedToLoad(new TAdErrorCode(filterCode,"adMob load failed filter"));
								AdLogUtil.Log().e("AdmobNative", "ad not pass sensitive check or no icon or image filter:"+filterCode);
							}
						}
					}
				} else {
					// Ads arriving after destroyAd are destroyed at once.
					if (unifiedNativeAd != null) {
						unifiedNativeAd.destroy();
					}
					AdLogUtil.Log().e("AdmobNative", "adLoader is null");
				}
	
			}
		});
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				super.onAdClicked();
				adClicked();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adClosed();
			}

			@Override
			public void onAdImpression() {
				AdLogUtil.Log().d("AdmobNative", "ad impression");
				adImpression();
			}
		});
		// A choices position of 4 is sent as 0. The value is fixed when the loader is built, so
		// setChoicesPosition only affects loaders built afterwards.
		builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(
				choicesPosition == 4 ? 0 : choicesPosition).build());
		adLoader = builder.build();
	}

	@Override
	protected void onNativeAdStartLoad() {
		if (adLoader != null && !adLoader.isLoading()) {
			post(PlatformUtil.handler, new Runnable() {
				@Override
				public void run() {
					// Checked again because destroyAd may null adLoader before the posted task
					// runs.
					if (null != adLoader) {
						try{
							adLoader.loadAds(PlatformUtil.getAdRequest(), mAdNumber);
						}catch (Throwable paramThrowable){
							// load errors are ignored
						}
					}
					AdLogUtil.Log().d("AdmobNative", "admob native load mPlacementId:" + mPlacementId +" num:"+ mAdNumber);
				}
			});
		}
	}

	@Override
	public void setChoicesPosition(int choicesPosition) {
		this.choicesPosition = choicesPosition;
	}

	@Override
	public void registerViewForInteraction(ViewGroup paramViewGroup, List<View> paramList, TAdNativeInfo adNativeInfo) {
		
	}

	@Override
	public void unregisterView(TAdNativeInfo info) {
		
	}

}
