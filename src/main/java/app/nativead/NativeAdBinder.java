/*
 * Turns the owner's ad items into native infos, pre-caches their images and then wires the infos
 * to host views for impression and click reporting. load asks the SDK slot for infos and caches
 * their images, and only then reports them as loaded and preloads each AdChoice image. register
 * matches an info to its ad item by sequence id, reports its impression once, and binds one touch
 * listener and one click listener to the views. The touch listener stores the press position in
 * fields shared by all listeners, and the click listener reads it when it reports a click.
 */
package app.nativead;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zero.ta.common.bean.TaNativeInfo;
import com.zero.ta.common.bean.TaNativeInfo.Image;

import error.AdError;
import ad.model.AdData;
import ad.report.AdEventReporter;
import ad.report2.EventProperties;
import app.ad.view.AdImageView;
import app.ad.view.AdMediaView;
import app.ads.sdk.ImageCacheHelper;
import app.ads.sdk.SdkLoggers;
import screen.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NativeAdBinder {
	/**
	 * Raw screen coordinates of the latest ACTION_DOWN on any view this binder has bound, shared
	 * across all its ads.
	 */
	private float downX = 0.0F;

	private float downY = 0.0F;

	/**
	 * Shared by every ClickListener, so the two-second guard spans all ads of this binder. It
	 * starts at 0, so the first click always passes.
	 */
	private long lastClickTime;
	private NativeAdLoader owner = null;

	private List<AdData> adItems;
	private List<TaNativeInfo> nativeInfos = null;
	private String placementId;
	/**
	 * Registered views per info, kept so they can be detached later; registering the same info
	 * again replaces its list.
	 */
	private Map<TaNativeInfo,List<View>> viewsByInfo =
			new HashMap<>();
	private Map<TaNativeInfo,View> containersByInfo =
			new HashMap<>();

	public NativeAdBinder(NativeAdLoader owner){
		this.owner = owner;
	}

	/**
	 * Linear search for the ad item whose id equals the info's sequence id. As a side effect it
	 * copies the main image's mime onto the item as its media type, which impression and click
	 * reports send. Returns null for a null info, no items or no match.
	 */
	private AdData findAdItem(TaNativeInfo info) {
		if(info != null){
			String sequenceId = info.getSequenceId();
			if(adItems != null && !adItems.isEmpty()){
				for(AdData adItem : adItems){
					if(adItem != null){
						if(sequenceId.equals(adItem.id())){
							if(info.getImage() != null){
								adItem.setMediaType(info.getImage().mime);
							}
							return adItem;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * The main image is collected only when the listener's enabled flag is set, with preCache 2;
	 * the icon is always collected when present, with preCache 1. An info with both images adds
	 * two entries.
	 */
	private List<Image> collectImages(List<TaNativeInfo> infos) {
		List<Image> images = new ArrayList<>();
		for(TaNativeInfo info : infos){
			if(info == null){
				continue;
			}
			if(owner.getListener().enabled && info.getImage() != null){
				info.getImage().preCache = 2;
				images.add(info.getImage());
			}
			if(info.getIconImage() != null){
				info.getIconImage().preCache = 1;
				images.add(info.getIconImage());
			}
		}
		return images;
	}

	/**
	 * Depth-first walk that gives the listeners to every AdImageView at any depth, not to other
	 * children. Passing nulls, as unbindContainer does, clears them.
	 */
	private void bindChildren(View v, TouchListener cl, ClickListener l) {
        if(v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childNum = vg.getChildCount();
            for(int i = 0; i < childNum; i++) {
                View childV = vg.getChildAt(i);
                if(childV != null) {
                    if(childV instanceof  AdImageView){
                        childV.setOnClickListener(l);
                        childV.setOnTouchListener(cl);
                    }
                    bindChildren(childV, cl, l);
                }
            }
        }
    }

	public void register(View containerView, List<View> regViews, final TaNativeInfo nativeAdData){
		final AdData adItem = findAdItem(nativeAdData);
		// An info that matches no loaded item gets no impression and no listeners.
		if(adItem == null){
			SdkLoggers.sdkLogger.error("adItem is null");
			return;
		}
		// isShowed is never reset here, so an info reports its impression only once, even if it is
		// registered again after unregister.
		if(!nativeAdData.isShowed) {
			if(owner.getListener() != null) {
				owner.getListener().onError();
			}
			nativeAdData.isShowed = true;
			SdkLoggers.sdkLogger.info("Track_native_impression="+adItem.getMediaType());
			EventProperties eventProperties = AdEventReporter.buildRequest(owner.getPlacementId(), adItem.rid(), 3, owner.sdkParams, "imp");
			eventProperties.putInt("render",1);
			eventProperties.putString("media_type", adItem.getMediaType()+"");
			// Reflects the latest createAdChoiceView call on the owner, so creating the AdChoice
			// view before registering makes this 1.
			eventProperties.putInt("ad_choice", owner.isAcReady()?1:0);
			if(owner.getAdType() == 1) {
				eventProperties.putInt("data_source",adItem.dataSource());
				eventProperties.putLong("rts",adItem.rts());
            }
			owner.getSdkLoader().reportImpression(adItem, eventProperties);
		}
		if(regViews!=null){
			Iterator<View> it=regViews.iterator();
			viewsByInfo.put(nativeAdData,regViews);

			TouchListener cl=new TouchListener();
			ClickListener l=new ClickListener(adItem);
            if(containerView != null) {
                containersByInfo.put(nativeAdData, containerView);
                containerView.setOnTouchListener(cl);
                containerView.setOnClickListener(l);
                bindChildren(containerView, cl, l);
            }
			while(it.hasNext()){
				View view=it.next();
                if(view == null){
                    continue;
                }
                // AdMediaView overlays are left unbound.
                if(AdMediaView.isAdOverlay(view)) {
                    continue;
                }
                view.setOnTouchListener(cl);
				view.setOnClickListener(l);
			}
		}
	}


	/**
	 * Does nothing for an info that was never registered. The container and its AdImageView tree
	 * are unbound before the registered views.
	 */
	public void unregister(TaNativeInfo nativeAdData){
		if(!viewsByInfo.containsKey(nativeAdData)){
			return;
		}
		unbindContainer(containersByInfo.remove(nativeAdData));
		List<View> views=viewsByInfo.get(nativeAdData);
		if(views!=null&&views.size()>0){
			for(View view:views){
				if(view == null){
					continue;
				}
				view.setOnClickListener(null);
				view.setOnTouchListener(null);
			}
			viewsByInfo.remove(nativeAdData);
		}
	}
	
	private void unbindContainer(View containerView) {
		if(containerView == null){
			return;
		}
		containerView.setOnTouchListener(null);
		containerView.setOnClickListener(null);
		bindChildren(containerView, null, null);
	}

	public void destroy() {
		clearListeners();
		SdkLoggers.sdkLogger.info("destroy");
	}


	/**
	 * Needs the owner's ad items to be set first. Returns true once image caching has started, and
	 * the result arrives later through the listener. Returns false, after reporting an error, when
	 * there are no items or the slot returns no infos.
	 */
	public boolean load() {
		adItems = owner.getAdItems();
		placementId = owner.getPlacementId();
		if (adItems != null && adItems.size() > 0) {
            nativeInfos = owner.getSdkLoader().getNativeAds(adItems);
			if(nativeInfos != null && nativeInfos.size() > 0){
			    final ImageCacheHelper.CacheRequest cacheRequest = new ImageCacheHelper.CacheRequest(owner.getAdType(), placementId, adItems.get(0).rid(), 3, owner.sdkParams);
				ImageCacheHelper.cacheImages(cacheRequest, collectImages(nativeInfos), new ImageCacheHelper.CacheCallback() {
							@Override
							public void onSuccess() {
								if(owner.getListener()!=null){
									owner.getListener().onNativeLoaded(nativeInfos);
								}
								for(final TaNativeInfo info : nativeInfos){
								    // Only infos with both an AdChoice image URL and a click URL
								    // are preloaded. The result sets isACReady, which
								    // createAdChoiceView checks.
								    if(info == null || TextUtils.isEmpty(info.acImageUrl) || TextUtils.isEmpty(info.acClickUrl)){
								        continue;
                                    }
									ImageCacheHelper.preloadImage(cacheRequest, info.acImageUrl, 3, new ImageCacheHelper.CacheCallback() {
										@Override
										public void onSuccess() {
                                            info.isACReady  = true;
										}
										@Override
										public void onError(AdError error) {
                                            info.isACReady  = false;
										}
									});
								}
							}
							
							@Override
							public void onError(AdError error) {
								if(owner.getListener()!=null){
									owner.getListener().onError(error);
								}
							}
						});
			}else{
				if(owner.getListener()!=null){
					owner.getListener().onError(new AdError(10002,"PlatformUtil.getTadNativeInfoList(mAdBeans) return is empty"));
				}
				return false;
			}
		} else {
			if(owner.getListener()!=null){
				owner.getListener().onError(AdError.EMPTY);
			}
			return false;
		}
		return true;
	}
	public List<TaNativeInfo> getNativeInfos(){
		return nativeInfos;
	}
	private class TouchListener implements View.OnTouchListener{

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downX = event.getRawX();
				downY = event.getRawY();

			}
			// Not consuming the event lets the click listener still fire.
			return false;
		}
	}

	private class ClickListener implements View.OnClickListener {
		private AdData adItem;
		ClickListener(AdData item) {
			adItem=item;
		}



		@Override
		public void onClick(View v) {
			if(adItem == null){
				return;
			}
			// With a click reported at 10000 ms, a click at 11500 is dropped (gap 1500) and one at
			// 12100 passes (gap 2100). lastClickTime changes only after a report succeeds.
			long currentTimeMillis = System.currentTimeMillis(); 
			long clickInterval = currentTimeMillis - lastClickTime;
			if(clickInterval > 2000){ //两秒保护间隔
				try{
                    // An AdImageView inside an AdMediaView plays video. One with another parent
                    // only logs. Any other view goes through the slot's click handling. The click
                    // is reported on all three paths.
                    if(v instanceof AdImageView){
                        ViewGroup parent = (ViewGroup)v.getParent();
                        if(parent instanceof AdMediaView){
                        	((AdMediaView)parent).playVideo(adItem, placementId);
							if(owner.getListener() != null){
								owner.getListener().onNativeVideoPlay(adItem.rid());
							}
                        }else{
							SdkLoggers.sdkLogger.info("parent is not a mediaview");
						}
                    }else{
						owner.getSdkLoader().handleClick(v.getContext(),null, adItem);
						if(owner.getListener() != null){
							owner.getListener().onAdClicked();
						}
					}
					SdkLoggers.sdkLogger.info("Track_native_click="+adItem.getMediaType());
					EventProperties eventProperties = AdEventReporter.buildRequest(owner.getPlacementId(), adItem.rid(), 3, owner.sdkParams, "click");
					eventProperties.putInt("x", 0);
					eventProperties.putInt("y", 0);
					eventProperties.putString("media_type", adItem.getMediaType()+"");
					eventProperties.putString("screen", ScreenInfo.getScreenWidth() + "*"+ ScreenInfo.getScreenHeight());
					eventProperties.putString("dpi", ScreenInfo.getDensityDpi()+"");
					if(owner.getAdType() == 1) {
						eventProperties.putInt("data_source",adItem.dataSource());
						eventProperties.putLong("rts",adItem.rts());
					}
					//点击只上报
					owner.getSdkLoader().reportClick(adItem, (int)downX, (int)downY, eventProperties);
					lastClickTime = currentTimeMillis;
				}catch (Throwable e) {
					SdkLoggers.sdkLogger.error(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Detaches every registered view and every container tree, then empties both maps. The
	 * isShowed flags stay set.
	 */
	public void clearListeners(){
		for(Map.Entry<TaNativeInfo,List<View>> entry:viewsByInfo.entrySet()){
			List<View> views= entry.getValue();
			if(views==null){
				continue;
			}
			for(View view:views){
				if(view == null){
					continue;
				}
				view.setOnClickListener(null);
				view.setOnTouchListener(null);
			}
		}
		viewsByInfo.clear();
		for(View containerView : containersByInfo.values()){
			unbindContainer(containerView);
		}
		containersByInfo.clear();
	}
}
