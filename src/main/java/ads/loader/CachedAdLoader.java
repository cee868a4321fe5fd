/*
 * Runs a waterfall of ad networks for one slot, caches every fill, and reports one best result or
 * one error to the caller. tryLoadCache (main thread only) may report a cached result at once, and
 * loadNetworks then sorts networks by priority and creates one ad per network that still needs
 * filling. loadAds starts each ad at once or after its delay through the handler. Each ad's
 * AdLoadListener routes fills to onAdLoaded and failures to onAdError. A fill is reported when
 * flag 8 is set, when the filled ad has the top priority, or when the fallback timer (message
 * 1000, waitTime) fires. notifyLoadBest asks selectBest for the result and passes it to
 * onBestLoaded and onBestSelected, while finished, cacheHit and requestBody stop a second report.
 */
package ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.event.EventTrack;
import com.zero.common.interfacz.ICacheAd;
import com.zero.common.interfacz.Iad;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.utils.AdNetUtil;
import com.zero.mediation.bean.AdCache;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;
import com.zero.mediation.config.TAdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import appinfo.AppInfoProvider;
import ads.util.DeviceInfo;

public abstract class CachedAdLoader<T extends Iad, C> extends BaseAdLoader {

    /**
     * Counts failure callbacks from all ads; nothing in this class resets it, and loadNetworks
     * clears ads but not this count.
     */
    private int failCount;
    /**
     * Set once a best result or an error has been reported, or on destroy; later fills and the
     * fallback timer then only feed the cache.
     */
    private boolean finished;
    /**
     * Makes only the first fill that lacks top priority start the fallback timer; later fills do
     * not push the deadline back.
     */
    private boolean fallbackStarted;
    /**
     * Set by tryLoadCache; when true the caller has already been served from cache, so new fills
     * only refill the cache and errors are not reported.
     */
    private boolean cacheHit;
    private ArrayList<T> ads = new ArrayList<T>();
    /**
     * Registered in the constructor and unregistered in destroy; logs an expiry event tagged with
     * this loader's slotId.
     */
    private AdCache.AdCacheExpiredWatcher expiredWatcher = new AdCache.AdCacheExpiredWatcher() {
        @Override
        public void onExpired(ICacheAd ad) {
            AdLogUtil.Log().d("ssp", "ad expired");
            EventTrack
                    .getInstance()
                    .logEventAdExpired(
                            new TrackInfor(ad.getCid(), DeviceInfo
                                    .getSdkVersion(), AppInfoProvider.getAppInfo(),
                                    TAdManager.getAppToken(), TAdManager
                                    .getAppId(), slotId, ad.getAdType(), ad
                                    .getAdSource(), ad.getPlacementId(),
                                    AdNetUtil.getNetworkType(), 0, 0));
        }
    };
    protected int waitTime;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this loader, so timer
     * and delayed loads run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1000 is the fallback timer, any other what carries a delayed ad
            if (msg.what == 1000) {
                // After destroy, requestBody is null, so a timer that still fires reports nothing.
                if (!finished && requestBody != null) {
                    AdLogUtil.Log().d("ssp", "return user cache ad  ");
                    notifyLoadBest();
                }
            }else{
                // Delayed messages carry the ad itself as obj, and the ad request starts only
                // here.
                if (msg.obj instanceof Iad){
                    ((Iad) msg.obj).loadAd();
                }
            }
        }
    };
    /**
     * Distinct delay values used as message codes, so cancelPendingMessages can remove every
     * waiting start; ads with equal delays share one code, e.g. delays 2, 2, 5 give codes 2 and 5.
     */
    private ArrayList<Integer> delayedWhats = new ArrayList<>();
    protected String slotId;
    protected C bestResult;

    public CachedAdLoader(String slotId, TAdRequestBody requestBody) {
        super();
        this.requestBody = requestBody;
        this.slotId = slotId;
        // getAdCache is a subclass method called here before the subclass's own field initializers
        // run, so it must not depend on them.
        getAdCache().registerWatcher(expiredWatcher);
    }

    /**
     * 添加延迟任务，为后续取消使用
     */
    private void addDelayedWhat(int what){
        // Keeps each code once; removeMessages on a code already removes every message with it.
        if (delayedWhats.contains(what)){
            return;
        }
        delayedWhats.add(what);
    }

    /**
     * 取消所有延迟任务，做择优使用
     */
    private void cancelPendingMessages(){
        // Runs after any fill, so ads still waiting on their delay never send a request.
        for (int what : delayedWhats){
            handler.removeMessages(what);
        }
    }

    private void addAd(T ad){
        this.ads.add(ad);
    }

    /**
     * 延迟广告发出请求
     */
    private void sendAdDelayed(T ad, int delay){
        addDelayedWhat(delay);
        // The delay in seconds is both the message code and the wait; a delay of 3 gives code 3
        // sent after 3000 ms.
        Message message = handler.obtainMessage(delay,ad);
        handler.sendMessageDelayed(message,delay * 1000);
    }

    private void onAdLoaded(AdLoadListener adLoadListener){
        // The timeout session ends at the first fill, even when the fill is not reported.
        releaseSession();
        C result = adLoadListener.getResult();
        T ad = adLoadListener.getAd();
        // Every fill is cached before the checks, so results that arrive after a report stay
        // available for later loads.
        addToCache(result);
        if (finished || requestBody == null || cacheHit){
            return;
        }
        // When flag 8 is set, the first fill is reported without waiting for higher-priority
        // networks.
        if (requestBody.hasFlag(8)){
            notifyLoadBest();
            return;
        }
        // No other ad can beat this one, so the fallback timer is cancelled and the result is
        // reported now.
        if (hasHighestPriority(ad)){
            cancelFallback();
            notifyLoadBest();
            return;
        }
        // The first lower-priority fill gives higher-priority ads waitTime to fill before the
        // timer reports the best cached result.
        if (!fallbackStarted){
            fallbackStarted = true;
            startFallbackTimer();
        }
    }

    private void onAdError(TAdErrorCode errorCode){
        this.failCount += 1;
        int size = ads.size();
        // An error is reported only once failures reach the number of ads, and size > 0 keeps an
        // empty list from triggering it. With 3 ads the third failure reports, while 1 fill plus 2
        // failures reports nothing.
        if (failCount >= size && size > 0){
            releaseSession();
            if (!cacheHit){
                finishWithError(errorCode);
            }
        }
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * True when the cache holds ads for this slot or a reported best result has not been cleared.
     */
    public boolean hasCachedAd() {
        return getAdCache().hasAds(slotId) || bestResult != null;
    }

    /**
     * The default selects nothing; subclasses pick the result handed to onBestLoaded.
     */
    protected C selectBest() {
        return null;
    }

    protected abstract void releaseBest(C best);

    protected void cancelFallback() {
        if (this.handler != null){
            this.handler.removeMessages(1000);
        }
    }

    /**
     * Each ad gets its own request body routed into this loader; a throw from one ad is printed
     * and the rest still start.
     */
    public void loadAds(){
        if (requestBody == null){
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            try {
                T ad = ads.get(i);
                if (ad == null) {
                    continue;
                }
                // 获取广告间休眠的时间
                int delayTime = ad.getDelay();
                // 设置其他参数
                ad.setRequestBody(buildRequestBody(requestBody, ad));
                if (delayTime > 0) {
                    // 执行延迟
                    sendAdDelayed(ad, delayTime);
                } else {
                    // 发送广告请求
                    ad.loadAd();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Removing first keeps a single pending timer; waitTime is passed straight through as
     * milliseconds.
     */
    protected void startFallbackTimer() {
        if (this.handler != null){
            this.handler.removeMessages(1000);
            this.handler.sendEmptyMessageDelayed(1000,waitTime);
        }
    }

    /**
     * finished is set before the callbacks, so fills arriving during them are not reported again;
     * bestResult is kept for getBest and clearBest.
     */
    protected final void notifyLoadBest() {
        this.finished = true;
        this.bestResult = selectBest();
        onBestLoaded(bestResult,requestBody);
        onBestSelected(bestResult);
        AdLogUtil.Log().e("ssp", "notifyLoadBest");
    }

    /**
     * Releases the best result, takes it out of the cache and forgets it; destroy relies on this
     * to free a held result.
     */
    public void clearBest() {
        releaseBest(bestResult);
        removeCached(bestResult);
        bestResult = null;
    }

    public C getBest(){
        return bestResult;
    }

    protected int getDefaultCap() {
        return 1;
    }

    /**
     * Cap minus the ads already cached for this source and placement; cap 1 with 1 cached gives 0,
     * and the network is skipped.
     */
    protected int getRemainingNum(String slotId,int adSource,String adPlacement,int overCap){
        return overCap - getAdCache().getAdNum(slotId,adSource,adPlacement);
    }

    protected abstract <Y extends ICacheAd> AdCache<Y> getAdCache();

    protected boolean hasCache() {
        return getAdCache().hasAds(slotId);
    }

    protected abstract T createAd(Context context, NetWork netWork, ResponseBody responseBody, int cap);

    @Override
    public void destroy() {
        // super.destroy nulls requestBody and cancels the session first, so callbacks during the
        // teardown below cannot report. Nulling the handler then stops timers and delayed starts.
        super.destroy();
        for (int i = 0; i < ads.size(); i++) {
            try {
                T ad = ads.get(i);
                if (ad == null) {
                    continue;
                }
                ad.stopLoader();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        ads.clear(); getAdCache().unRegisterWatcher();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.finished = true; clearBest();
        delayedWhats.clear();
    }

    public boolean tryLoadCache() {
        // Throws unless called on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("cache mode must load in main thread!");
        }
        cacheHit = hasCache();
        if (cacheHit){
            AdLogUtil.Log().d("ssp","return cache ad ");
            notifyLoadBest();
        }
        // Tells the caller whether to go on to loadNetworks: no cache gives true; a cache hit
        // gives true without flag 16 and false with it; a null body gives false.
        return requestBody != null && (!requestBody.hasFlag(16) || !cacheHit);
    }

    /**
     * The listener gets a null body, so fills and errors go only to onAdLoaded and onAdError, and
     * its other callbacks are dropped; only two display options are copied from the caller's body.
     */
    protected TAdRequestBody buildRequestBody(TAdRequestBody requestBody,T ad){
        return new TAdRequestBody.AdRequestBodyBuild()
                .setAllianceListener(new AdLoadListener(null,ad))
                .setReturnUrlsForImageAssets(requestBody.isUrlForImage())
                .showInterstitialAdByApk(requestBody.isShowInterstitialAdByApk())
                .build();
    }

    /**
     * Mirrors addToCache: a list result is removed item by item and anything else as one cache
     * entry.
     */
    protected final void removeCached(C result){
        if (result instanceof ArrayList) {
            getAdCache().removeCaches(slotId,(ArrayList<ICacheAd>)result);
        } else {
            getAdCache().removeCache(slotId, (ICacheAd) result);
        }
    }

    protected abstract void onBestSelected(C result);

    /**
     * Returns false when the response lists no networks, and cacheHit when no ad could be created;
     * otherwise it starts the ads and returns true.
     */
    public boolean loadNetworks(Context context,Context alterContext, ResponseBody body) {
        // create ads
        this.ads.clear();
        setWaitTime(body.getCwaittime());
        List<NetWork> answers = body.getNetwork();

        if (answers == null || answers.size() == 0){
            AdLogUtil.Log().e("ssp","soltId:"+slotId+"no network");
            return false;
        }

        // sort
        Collections.sort(answers, new Comparator<NetWork>() {

            @Override
            public int compare(NetWork lhs, NetWork rhs) {
                // Ascending order, so the smallest priority number is tried first and counts as
                // the highest priority.
                return lhs.getPriority() - rhs.getPriority();
            }
        });

        boolean cacheFilled = false; // 前面的网络已有缓存时，带延迟的网络不再自动填充
        for (NetWork netWork : answers) {
            // Once an earlier network has cached ads, delayed networks are skipped, while
            // undelayed ones are still checked.
            if (cacheFilled && netWork.getDelay() > 0) {
                AdLogUtil.Log().e("ssp","network delay  not auto fill , id = " + netWork.getDelay());
                continue;
            }
            if (!cacheFilled) {
                cacheFilled = getAdCache().getAdNum(slotId, netWork.getId(), netWork.getPmid()) > 0;
            }
            // 最大数量,控制搭配时缓存列表的上限，其他情况默认等1
            int cap = Math.max(1, Math.min(getDefaultCap(), netWork.getCap()));
            // A network cap of 3 with default cap 1 clamps to 1, and a cap of 0 is raised to 1;
            // with nothing cached, one ad is then requested.
            int needloadNum = getRemainingNum(body.getSlotid(),netWork.getId(),netWork.getPmid(),cap);
            if (needloadNum <= 0){
                AdLogUtil.Log().e("ssp", "need ad id:" + netWork.getId() + " pmid:" + netWork.getPmid() + " number <= 0");
                continue;
            }
            // Only network id 9 is built with alterContext.
            T ad = createAd(netWork.getId() == 9 ? alterContext : context,netWork,body,needloadNum);
            if (ad == null) {
                AdLogUtil.Log().e("ssp", "soltId:" + slotId + " create execute:" + netWork.getId() + " fail");
                continue;
            }
            AdLogUtil.Log().i("ssp", "start request ad  slotId:" + slotId + " adSource:" + ad.getAdSource() + " pmid:" + netWork.getPmid()
                    + " request num:" + needloadNum + " delay:" + netWork.getDelay());
            // The delay is copied onto the ad because loadAds reads it from there.
            ad.setDelay(netWork.getDelay());
            this.addAd(ad);
        }
        // With no ads to run, the result depends on the cache: a hit has already been reported, so
        // the session is released and true returned.
        if (this.ads.isEmpty()){
            if (cacheHit){
                releaseSession();
            }
            return cacheHit;
        }
        // load ads
        loadAds();
        return true;
    }

    /**
     * Marks the loader finished before reporting, so later fills go to the cache only.
     */
    protected final void finishWithError(TAdErrorCode errorCode){
        this.finished = true;
        notifyError(errorCode);
    }

    /**
     * A null result is ignored; a list is cached item by item and anything else as one entry.
     */
    protected final void addToCache(C result) {
        if (result == null) {
            return;
        }
        if (result instanceof ArrayList) {
            getAdCache().addCaches(slotId,(ArrayList<ICacheAd>)result);
        } else {
            getAdCache().addCache(slotId, (ICacheAd) result);
        }
    }

    /**
     * True when no other ad has a smaller priority number, with ties counting as highest and null
     * entries skipped. For priorities 1, 2, 2, an ad with 2 gets false and the ad with 1 gets
     * true.
     */
    protected boolean hasHighestPriority(T ad){
        for (int i = 0; i < ads.size(); i++) {
            try {
                T t = ads.get(i);
                if (t == null) {
                    continue;
                }
                if (t.getPriority() < ad.getPriority()) {
                    return false;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Reports straight to the caller's listener; finished is set only when finishWithError is the
     * caller.
     */
    protected void notifyError(TAdErrorCode errorCode){
        if (requestBody != null && requestBody.getAllianceListener() != null){
            requestBody.getAllianceListener().onAllianceError(errorCode);
        }
    }

    protected abstract void onBestLoaded(C result,TAdRequestBody body);

    /**
     * One listener per ad, carrying that ad's own result into onAdLoaded.
     */
    protected class AdLoadListener extends DelegatingListener {

        private C result;
        private T ad;

        public AdLoadListener(TAdRequestBody requestBody,T ad) {
            super(requestBody);
            this.ad = ad;
        }

        public C getResult() {
            return result;
        }

        public T getAd(){
            return ad;
        }

        @Override
        public void onAllianceError(TAdErrorCode errorCode) {
            AdLogUtil.Log().e("ssp","request ad fail adSource:"+ad.getAdSource());
            onAdError(errorCode);
        }

        @Override
        public void onAllianceLoad(List<TAdNativeInfo> ads) {
            // A list fill becomes the result through an unchecked cast, so C must match the list
            // type for this ad kind.
            result = (C) ads;
            onAdLoaded(this);
            // Pending delayed starts are cancelled after the fill has been handled.
            cancelPendingMessages();
            AdLogUtil.Log().d("ssp","ad fill adSource:"+ad.getAdSource());
            if (this.ad != null){
                EventTrack.getInstance().logEventAdPoolFill(
                        new TrackInfor(ad.getCid(),DeviceInfo.getSdkVersion(),AppInfoProvider.getAppInfo()
                        , TAdManager.getAppToken(), TAdManager.getAppId(),slotId,ad.getAdType(),ad.getAdSource()
                        ,ad.getPlacementId(),AdNetUtil.getNetworkType(),0,0));
            }
        }

        @Override
        public void onAllianceLoad() {
            // A fill without a list uses the ad itself as the result.
            result = (C) this.ad;
            onAdLoaded(this);
            cancelPendingMessages();
            AdLogUtil.Log().d("ssp","ad fill adSource:"+ad.getAdSource());
            if (this.ad != null){
                EventTrack.getInstance().logEventAdPoolFill(
                        new TrackInfor(ad.getCid(),DeviceInfo.getSdkVersion(),AppInfoProvider.getAppInfo()
                                , TAdManager.getAppToken(), TAdManager.getAppId(),slotId,ad.getAdType(),ad.getAdSource()
                                ,ad.getPlacementId(),AdNetUtil.getNetworkType(),0,0));
            }
        }
    }
}
