/*
 * Ties one SDK ad slot to a NativeAdBinder on top of the base native loader. The constructor
 * creates the slot and routes its events to the base listener. LoadListener stores the ad list
 * here and calls startLoad, which lets the binder build and cache the native infos. The host then
 * calls createAdChoiceView and registerView on the main thread; release tears down the slot, the
 * base state and the binder's listeners.
 */
package app.nativead;

import android.content.Context;
import android.view.View;

import com.zero.ta.common.bean.TaNativeInfo;

import ad.choice.AdChoiceView;
import manager.AdManager;
import ad.model.AdData;
import api.AdSlot;
import app.ads.sdk.ImageCacheHelper;
import app.ads.sdk.SdkLoggers;
import app.ads.sdk.ThreadUtils;
import app.context.AppContextHolder;
import sdk.adx.AdxAdOpener;

import java.util.List;

public class NativeAdLoader extends ad.base.NativeAdLoader {

    NativeAdBinder binder;
    List<AdData> adItems;
    private AdSlot sdkLoader;
    AdListener2 loadListener = new LoadListener(this);
    /**
     * Copied from the info last passed to createAdChoiceView; the binder reads it when it reports
     * an impression.
     */
    private boolean acReady = false;

    public NativeAdLoader(int adType, String placementId, int remoteIndex){
        super(adType, 3, placementId);
        sdkLoader = AdManager.getInstance(adType).createSlot(placementId, remoteIndex);
        sdkLoader.setListener(listener);
        binder = new NativeAdBinder(this);
    }

    /**
     * The timer is restarted only when the binder has started caching. On failure the binder has
     * already reported the error.
     */
    final void startLoad() {
        SdkLoggers.sdkLogger.info("loadPlatformAd start load ad");
        if(binder.load()){
            cancelTimer();
            startTimer();
        }
    }

    boolean isAcReady() {
        return acReady;
    }

    List<AdData> getAdItems() {
        return adItems;
    }

    @Override
    public void release() {
        sdkLoader.destroy();
        super.release();
        binder.destroy();
    }

    @Override
    protected AdListener2 getCallback() {
        return loadListener;
    }

    @Override
    protected boolean canLoad() {
        // Whether a load may start is decided by the slot's own loadAd result.
        return sdkLoader.loadAd();
    }

    AdSlot getSdkLoader() {
        return sdkLoader;
    }

    /**
     * Returns null unless the info's AdChoice image was preloaded. The view shows that image and
     * opens the AdChoice click URL when tapped. acReady is updated even when null is returned.
     */
    public AdChoiceView createAdChoiceView(Context ctx, final TaNativeInfo info) {
        if(info==null){
            SdkLoggers.sdkLogger.error("native obj is null");
            return null;
        }
        acReady = info.isACReady;
        if(acReady) {
            SdkLoggers.sdkLogger.error("AdChoice is ready!!!");
            AdChoiceView acView = new AdChoiceView(ctx);
            acView.setTag("adxAdChoice");
            ImageCacheHelper.loadImageInto(null, info.acImageUrl, acView);
            acView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdxAdOpener.openUrl(AppContextHolder.getContext(), info.acClickUrl);
                }
            });
            return acView;
        }else{
            SdkLoggers.sdkLogger.error("AdChoice is not ready!!!");
        }
        return null;
    }

    public long getCacheTime(){
        return sdkLoader.getCacheTime();
    }

    /**
     * Runs only on the main thread, with at least one view, after the ad has loaded; otherwise it
     * logs or returns silently. A GONE container is made visible after binding.
     */
    public void registerView(View view, List<View> views, TaNativeInfo nativeObj){
        if(!ThreadUtils.isMainThread()){
            SdkLoggers.sdkLogger.error("You must call this method in Main Thread");
            return;
        }
        if(views == null || views.size() == 0){
           return;
        }
        if(!loaded){
            SdkLoggers.sdkLogger.error("Ad not loaded.");
            return;
        }
        if(binder!=null){
            binder.register(view,views,nativeObj);
            SdkLoggers.sdkLogger.info("Native Ad start registered");
        }
        if(view != null && View.GONE == view.getVisibility()){
            view.setVisibility(View.VISIBLE);
        }
    }

    public void unregisterView(TaNativeInfo nativeObj){
        if(!ThreadUtils.isMainThread()){
            SdkLoggers.sdkLogger.error("You must call this method in Main Thread");
            return;
        }
        if(binder!=null){
            binder.unregister(nativeObj);
        }
    }
}
