/*
 * Runs one native ad request and reports its progress as events. load() checks device support and
 * canLoad(), clears the flags, starts the timeout timer and reports "load". The SDK then calls the
 * public listener, which passes each event first to the subclass callback from getCallback() and
 * then to the listener held in adConfig. The listener also sends load_result and fill reports
 * based on step, which moves from 1 to 2 when an ad list arrives and to 3 on fill, error or
 * timeout. Once the default timeout handler sets requestTimedOut, the later success and error
 * callbacks are dropped. setAdConfig should come before load(), because startTimer reads its
 * timeout from adConfig, and release() ends the cycle by clearing adConfig and listener.
 */
package ad.base;

import ad.listener.AdRequest;
import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report.AdEventReporter;
import ad.report2.EventProperties;
import app.ads.sdk.SdkLoggers;
import app.ads.sdk.TimeoutTimer;
import device.DeviceTypeUtils;
import error.AdError;
import manager.AdManager;

import android.text.TextUtils;

import com.zero.ta.common.bean.TaNativeInfo;

import java.util.List;

public abstract class NativeAdLoader {
	
	protected String placementId = "";
	
	protected int adType;
	private int scene;
	/**
	 * Stays 0 until load(); reportLoad measures its "during" value from it.
	 */
	private Long startTime = 0L;
	private TimeoutTimer timeoutTimer = new TimeoutTimer();
	
	protected String requestId = "";
	/**
	 * dataSource and responseTime come from the first AdData in onAdsLoaded and are only reported
	 * when adType is 1.
	 */
	protected int dataSource;
	protected long responseTime;
	
	// request step: 1 = load, 2 = fill, 3 = done
	protected int step = 1;
	public String sdkParams = "";

	protected boolean loaded;
	protected boolean shown;
	/**
	 * Set by the default AdListener2.onTimeout. Until load() or startTimer resets it, it makes the
	 * load, fill, close and error callbacks return at once.
	 */
	protected boolean requestTimedOut;
	
	/**
	 * Default config, so startTimer has a schedule time even if setAdConfig is never called;
	 * release() sets it to null, which stops startTimer from running the timer.
	 */
	protected AdRequest adConfig = new AdRequest.AdRequestBuilder().build();;
	
	public ExtendedAdListener listener = new ExtendedAdListener() {
		
		@Override
		public void onError() {
			// The no-argument error is handled as a show: the subclass gets onAdShow, shown is
			// set, and the config listener then receives onError().
			getCallback().onAdShow();
			
			shown = true;
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.debug("onAdShow");
				adConfig.getListener().onError();
			}
		}
		
		@Override
		public void onNativeLoaded(List<TaNativeInfo> infos) {
			
			// A fill that arrives after the timeout has already been reported is ignored, so one
			// request never reports both failure and success.
			if (requestTimedOut) {//超时就不回调成功
				SdkLoggers.sdkLogger.debug("Request time out");
				return;
			}
			
			// The timer is stopped before anything else so that it cannot fire after the fill.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			getCallback().onNativeFill(infos);
			
			StringBuilder iconStr = new StringBuilder();
			StringBuilder imageStr = new StringBuilder();
			StringBuilder mediastr = new StringBuilder();
			// Without a config, images count as needing the cache.
			boolean isVideoViewCache = adConfig != null ? adConfig.isEnabled() : true;
            // Builds one digit per ad. For example, with two ads whose icons are cached and
            // uncached, iconStr is "10". An image digit is "0" only when caching applies and the
            // image exists but is not cached. mediastr joins the mime types with no separator.
            for (TaNativeInfo nnnn : infos) {
            	boolean cached = nnnn.getIconImage().isCached();
                iconStr.append(cached ? "1" : "0");
                boolean cached2 = true;
                if (isVideoViewCache){
                    if (nnnn.getImage() != null && !nnnn.getImage().isCached()){
                    	cached2 = false;
                    }
                }
                imageStr.append(cached2 ? "1" : "0");
                if (nnnn.getImage() != null) {
                    mediastr.append(nnnn.getImage().mime);
                    SdkLoggers.sdkLogger.debug("Track_native_fill=" + nnnn.getImage().mime);
                }
            }
			reportFill(1, 0, iconStr.toString(), imageStr.toString(), mediastr.toString());
			
			// Step 3 means a later error or timeout reports nothing, and release() sends no
			// cancel.
			step = 3;
			loaded = true;
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.debug("onAdLoaded TadNativeInfos size is:=" + infos.size());
				adConfig.getListener().onNativeLoaded(infos);
			}

			AdManager.getInstance(adType).onAdLoaded();
		}
		
		@Override
		public void onAdsLoaded(List<AdData> ads) {
			if (requestTimedOut) {//超时就不回调成功
				SdkLoggers.sdkLogger.warn("Request time out");
				return;
			}
			// An empty or null list returns before any report and leaves step at 1 with the timer
			// still running, so a later timeout reports a load failure.
			if (ads == null || ads.size() <= 0) {
				SdkLoggers.sdkLogger.warn("adList is empty");
				return;
			}
			getCallback().onAdListReady(ads);
			
			// Only the first ad supplies the request id, data source and response time. If it is
			// null, step stays 1 even though the subclass has already received the list.
			if (ads.get(0) != null) {
				requestId = ads.get(0).rid();
				dataSource = ads.get(0).dataSource();
				responseTime = ads.get(0).rts();
				
				reportLoad(1, 0);
				
				step = 2;
			}
		}
		
		@Override
		public void onAdsLoadFailed(List<AdData> ads) {
			if (requestTimedOut) {
				SdkLoggers.sdkLogger.warn("Request time out");
				return;
			}
			// Forwarded only to the subclass. Nothing is reported, step does not change and the
			// timer keeps running.
			getCallback().onAdListLoaded(ads);
		}
		
		@Override
		public void onClose() {
			
			if (requestTimedOut) {
				SdkLoggers.sdkLogger.warn("Request time out");
				return;
			}
			
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			
			getCallback().onAdEnd();
			// This path reports the fill as fully cached and with no media type.
			reportFill(1, 0, "1", "1",null);
			
			step = 3;
			loaded = true;
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.debug("onAdLoaded");
				adConfig.getListener().onClose();
			}

			AdManager.getInstance(adType).onAdLoaded();
		}
		
		@Override
		public void onAdClicked() {
			getCallback().onAdClicked();
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.debug("onAdClicked");
				adConfig.getListener().onAdClicked();
			}
		}
		
		@Override
		public void onShowEnd() {
			getCallback().onAdClosed();
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.debug("onAdClosed");
				adConfig.getListener().onShowEnd();
			}
		}
		
		@Override
		public void onError(AdError adError) {
			
			if (requestTimedOut) {
				SdkLoggers.sdkLogger.warn("Request time out");
				return;
			}
			
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
			}
			
			getCallback().onAdError(adError);
			
			// The failure is reported for the stage that was reached: at step 1 as a failed
			// load_result, at step 2 as a failed fill, and at step 3 not at all.
			if (step == 1) {
				reportLoad(0, adError.getErrorCode());
			} else if (step == 2) {
				reportFill(0, adError.getErrorCode(), "0", "0", null);
			}
			step = 3;
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.warn("adError：=" + adError.getErrorMessage());
				adConfig.getListener().onError(adError);
			}
		}
		
		@Override
		public void onNativeVideoPlay(String s) {
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.debug("onNativeVideoPlay");
				adConfig.getListener().onNativeVideoPlay(s);
			}
		}
		
		@Override
		public void onTimeout() {
			// Handled in the subclass callback; the default AdListener2.onTimeout does the
			// reporting.
			getCallback().onTimeout();
		}
	};
	
	/**
	 * Called by the timer. It does nothing once release() has set listener to null.
	 */
	private TimeoutTimer.TimeoutListener timeoutListener = new TimeoutTimer.TimeoutListener() {
		
		@Override
		public void isTimeOut() {
			if (listener != null) {
				listener.onTimeout();
			}
			
		}
	};
	
	public NativeAdLoader(int adType, int scene, String placementId) {
		this.adType = adType;
		this.scene = scene;
		this.placementId = placementId;
		// sdkParams is captured once here and used in every report this loader sends.
		sdkParams = AdManager.getInstance(adType).getSdkParams();
	}
	
	/**
	 * An inner class, so that its default onTimeout can change the loader's step and flags. Only
	 * onAdListReady must be implemented.
	 */
	public abstract class AdListener2 {
		
		protected AdListener2() {
		}
		
		protected abstract void onAdListReady(List<AdData> ads);
		
		protected void onAdListLoaded(List<AdData> ads) {
			
		}
		
		protected void onNativeFill(List<TaNativeInfo> adData) {
			
		}
		
		protected void onAdShow() {
			
		}
		
		protected void onAdClicked() {
			
		}
		
		protected void onAdEnd() {
			
		}
		
		protected void onAdClosed() {
			
		}

		protected void onAdError(AdError adError) {
			
		}
		
		protected void onTimeout() {
			// Set first, so that any SDK callback arriving after this returns early.
			requestTimedOut = true;
			
			if (step == 1) {
				// 9007 is the reason code reported for a timeout at either stage.
				reportLoad(0, 9007);
			} else if (step == 2) {
				reportFill(0, 9007, "0", "0", null);
			}
			step = 3;
			
			if (adConfig != null && adConfig.getListener() != null) {
				SdkLoggers.sdkLogger.warn("onTimeOut");
				adConfig.getListener().onTimeout();
			}
		}
		
	};
	
	protected abstract AdListener2 getCallback();
	
	/**
	 * Leaves step unchanged; load() and release() set it themselves.
	 */
	private void resetState() {
		requestTimedOut = false;
		loaded = false;
		shown = false;
	}
	
	protected abstract boolean canLoad();
	
	protected void reportFill(int result, int reason, String icon, String image, String md) {
		EventProperties ep = AdEventReporter.buildRequest(placementId, requestId, scene, sdkParams, "fill");
		ep.putInt("result", result);
		ep.putInt("reason", reason);
		ep.putString("icon", icon);
		ep.putString("image", image);
		// media_type is left out when md is null or empty, as it is for the close, error and
		// timeout reports.
		if (!TextUtils.isEmpty(md)) {
			ep.putString("media_type", md);
		}
		

		if (adType == 1) {
			ep.putInt("data_source", dataSource);
			ep.putLong("rts", responseTime);
		}
		AdEventReporter.report(adType, "fill", ep);
	}
	
	protected void reportLoad(int result, int reason) {
		EventProperties ep = AdEventReporter.buildRequest(placementId, requestId, scene, sdkParams, "load_result");
		ep.putInt("result", result);
		ep.putInt("reason", reason);

		// Time since load(): for example, a load at 1000 ms and a result at 1350 ms give 350.
		// Before any load(), startTime is 0, so the value is the current epoch time.
		ep.putLong("during", System.currentTimeMillis() - startTime);
		
		if (adType == 1) {
			ep.putInt("data_source", dataSource);
			ep.putLong("rts", responseTime);
		}
		AdEventReporter.report(adType, "load_result", ep);
	}
	
	public void release() {
		// A request still in progress is reported as cancelled, together with the step it had
		// reached.
		if (step == 1 || step == 2) {
			SdkLoggers.sdkLogger.debug("request is being cancel,current step is:" + step);
			reportCancel();
			step = 3;
		}
		cancelTimer();
		resetState();
		// After this, getListener() returns null, and the timeout callback, setAdConfig and the
		// unsupported-device branch of load() no longer reach a listener.
		adConfig = null;
		listener = null;
	}

	public String getPlacementId() {
		return placementId;
	}
	
	public ExtendedAdListener getListener() {
		return listener;
	}
	
	public void load() {
		boolean supported = DeviceTypeUtils.isSupported();
		if (!supported) {
			if (listener != null) {
				// No timer is started. The error reports according to the current step, which is 1
				// on a fresh loader, and then sets step to 3.
				listener.onError(AdError.UNSUPPORTED_DEVICE);
			}
		}else {
			if (canLoad()) {
				resetState();
				
				step = 1;
				startTime = System.currentTimeMillis();
				
				startTimer();
				// The request id is sent empty because none is known until the ad list arrives.
				reportLoadStart();
			}
		}
	}
	
	public int getAdType() {
		return adType;
	}
	
	protected void reportCancel() {
		EventProperties ep = AdEventReporter.buildRequest(placementId, requestId, scene, sdkParams, "cancel");
		ep.putInt("step", step);
		
		AdEventReporter.report(adType, "cancel", ep);
	}
	
	protected void reportLoadStart() {
		EventProperties ep = AdEventReporter.buildRequest(placementId, "", scene, sdkParams, "load");
		
		AdEventReporter.report(adType, "load", ep);
	}
	
	protected void cancelTimer() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}
	
	protected void startTimer() {
		if (timeoutTimer == null) {
			return;
		}

		if (adConfig == null) {
			return;
		}
		
		// The schedule time is used directly as the timeout in milliseconds.
		int timeout = adConfig.getScheduleTime();
		requestTimedOut = false;
		// Any running countdown is cancelled, so calling load() again restarts the timer instead
		// of adding a second one.
		timeoutTimer.cancel();
		timeoutTimer.setListener(timeoutListener);
		timeoutTimer.setTimeoutMillis(timeout);
		timeoutTimer.start();
	}
	
	/**
	 * adRequest must not be null while listener is set, because its flags are copied onto the
	 * listener.
	 */
	public void setAdConfig(AdRequest adRequest) {
		adConfig = adRequest;

		if (listener != null) {
			listener.loading = adRequest.isAutoShow();
			listener.preloaded = adRequest.isShowByApk();
			listener.interceptListener = adRequest.getInterceptListener();
			listener.enabled = adRequest.isEnabled();
		}
	}
}
