/*
 * Drives the load cycle of one ad slot. loadAd moves the work onto the main thread, and doLoadAd
 * checks the network, app credentials, and the silence and close flags. It then lets an optional
 * CachedAdLoader serve a cached ad. If none is served, it fetches the slot's mediation config,
 * first from the local database and otherwise from the server. processResponse passes the config's
 * networks to the cached loader or builds one ad per network for onAdsLoaded. Errors and timeouts
 * go to the request body's alliance listener, and config outcomes go to its mediation listener.
 * onDestroy nulls requestBody, which turns most later steps into no-ops.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.event.EventTrack;
import com.zero.common.interfacz.Iad;
import com.zero.common.utils.AdLogUtil;
import com.zero.common.utils.AdNetUtil;
import com.zero.mediation.bean.NetWork;
import com.zero.mediation.bean.ResponseBody;
import com.zero.mediation.config.MediaConfigSync;
import com.zero.mediation.config.ServerManager;
import com.zero.mediation.config.TAdManager;
import com.zero.mediation.response.ObjectResponseListener;

import appinfo.AppInfoProvider;
import app.response.cache.ResponseBodyDaoProxy;
import ads.util.DeviceInfo;
import app.executor.SecondaryExecutor;
import ad.adapter.AllianceListenerAdapter;
import ad.adapter.MediationListenerAdapter;
import ads.loader.CachedAdLoader;
import request.MediationRequest;
import ads.util.AdPrefs;
import ads.util.DelayedTimeout;
import device.DeviceTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载基类
 */
public abstract class BaseAdLoader<T extends Iad> {
    /**
     * Reset to false at the start of every doLoadAd and set true when prepareAd reports that a
     * cached ad was served. Otherwise it changes only through setLoaded or resetState, and while
     * it is still false after loadMediation the timeout is started.
     */
    private boolean loaded;
    private String tag = "TBaseAd";
    protected String slotId = "";
    protected Context appContext = null;
    protected Context context = null;
    /**
     * Bound to the main looper and used for every thread hop in this class.
     * releaseMediationRequest removes all of its callbacks, so a posted load, processResponse body
     * or cancelTimer that has not run yet is dropped.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The default body wraps this loader in adapter listeners. setRequestBody replaces it, and
     * resetState sets it to null, after which reportError, notifyMediationLoad, getCurrentAd and
     * preLoadAd do nothing.
     */
    protected TAdRequestBody requestBody = new TAdRequestBody.AdRequestBodyBuild()
            .setAllianceListener(new AllianceListenerAdapter(this))
            .setMediationListener(new MediationListenerAdapter(this))
            .build();
    /**
     * Holds the last config handed to processResponse. The two log methods read cid and slot id
     * from it, and fall back to a background database lookup while it is null.
     */
    private ResponseBody cachedResponse;
    protected MediationRequest mediationRequest;
    private long requestStartTime;
    /**
     * Set just before each server request, so that both the success and error paths can report the
     * elapsed time as costTime.
     */
    private long netRequestTime = 0l;

    private DelayedTimeout timer;
    /**
     * Fires when the config or ad load outlasts the schedule time. It tears down the current
     * attempt (timer, handler, cached loader, network request) before reporting
     * MEDIAITON_TIME_OUT_ERROR, so no late result is processed after the error.
     */
    private DelayedTimeout.TimeoutListener timeoutListener = new DelayedTimeout.TimeoutListener() {
        @Override
        public void isTimeOut() {
            AdLogUtil.Log().d(tag, "Load ad is time out");
            clearCurrentAd();
            if (requestBody != null) {
                if (requestBody.getAllianceListener() != null) {
                    requestBody.getAllianceListener().onAllianceError(TAdErrorCode.MEDIAITON_TIME_OUT_ERROR);
                }
            }
        }
    };
    private CachedAdLoader currentAd;
    private boolean loading = false;
    private List<T> ads = new ArrayList<>();
    /**
     * Subclasses may assign this handler. clearCurrentAd empties its queue and nulls it on every
     * teardown.
     */
    protected Handler pendingHandler;

    /**
     * Keeps both contexts. The application context goes to createAd, and both contexts go to
     * CachedAdLoader.loadNetworks.
     */
    protected BaseAdLoader(Context context, String id) {
        slotId = id;
        appContext = context.getApplicationContext();
        this.context = context;
        AdLogUtil.Log().d(tag, "mSlotId:=" + id);
    }

    /**
     * Static twin of buildTrackInfor that takes the slot id explicitly instead of using an
     * instance's slotId.
     */
    public static TrackInfor createTrackInfor(NetWork load, ResponseBody body, String slot_id) {
        TrackInfor trackInfor = new TrackInfor(body.getCid() + "",
                TAdManager.getAppToken(), body.getRid(), load.getId(),
                TAdManager.getAppId(), slot_id, load.getPmid(), 1,
                body.getAdt(), device.DeviceInfo.getDeviceId(), DeviceInfo.getSdkVersion()
                , AppInfoProvider.getAppInfo(), AdNetUtil.getNetworkType());
        return trackInfor;
    }

    /**
     * The 60000 ms default applies only when requestBody is null. Otherwise the body's schedule
     * time is used, and a value of 0 or less means no timeout is armed at all.
     */
    private void startTimer() {
        int cacheTime = 60000;
        if (requestBody != null) {
            cacheTime = requestBody.getScheduleTime();
        }
        if (cacheTime <= 0) {
            return;
        }
        if (timer == null) {
            timer = new DelayedTimeout();
        }
        // Cancels any countdown still running before re-arming, so a previous load's timeout
        // cannot fire against this one.
        timer.cancel();
        timer.setListener(timeoutListener);
        timer.setTimeoutMillis(cacheTime);
        timer.start();
        AdLogUtil.Log().d(tag, "start timer,schedule time is " + cacheTime);
    }

    private void reportError(TAdErrorCode errorCode) {
        if (requestBody != null && requestBody.getAllianceListener() != null) {
            requestBody.getAllianceListener().onAllianceError(errorCode);
        }
    }

    /**
     * responseBody is the expired cache, or null. Null means nobody has been answered yet, so the
     * server outcome must reach the listeners. With a cache, the caller was already served and the
     * request only refreshes the database. In both cases the success result goes through
     * handleResponse with policy set to responseBody == null.
     */
    private void requestServerConfig(ResponseBody responseBody) {
        mediationRequest = new MediationRequest()
                .setSlotId(slotId).setListener(new ObjectResponseListener<ResponseBody>(true) {
                    @Override
                    protected void onRequestSuccess(int code, ResponseBody obj) {
                        handleSuccess(code, obj);
                    }

                    protected void handleSuccess(int code, ResponseBody obj) {
                        handleResponse(obj, responseBody == null);
                    }

                    @Override
                    protected void onRequestError(TAdErrorCode errorCode) {
                        AdLogUtil.Log().d(tag, "mediation is error:" + errorCode.toString());
                        if (responseBody == null) {//本地无缓存 通知结果
                            EventTrack.getInstance().logEventConfigResponse(new TrackInfor("", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(),
                                    TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), -1, errorCode.getErrorCode()));
                            reportError(errorCode);
                        }
                        // This result event is logged for every failure, whether or not the
                        // listeners were told.
                        long costTime = System.currentTimeMillis() - netRequestTime;
                        EventTrack.getInstance().logEventRequestSSPServerResult(new TrackInfor("", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(),
                                TAdManager.getAppToken(), TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), -1, errorCode.getErrorCode(), costTime));
                    }
                }).setUrl(ServerManager.getServerUrl() + "/svr/api/v1/network");
        // The start time is recorded before request() so that costTime in both callbacks includes
        // the whole round trip.
        netRequestTime = System.currentTimeMillis();
        mediationRequest.request();
        EventTrack.getInstance().logEventRequestSSPServer(new TrackInfor("", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(),
                TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), 0, 0));
    }

    /**
     * policy says whether the listeners still await this result. A response with code 0 is applied
     * through processResponse and reported as a server load (state 1). Any other code is reported
     * as an error built from the server's code and message. Whatever the code, a non-null response
     * is stamped and written to the database. A null response, or any Throwable thrown along the
     * way, becomes RESPONSE_ERROR, and only when policy is true.
     */
    private void handleResponse(ResponseBody response, boolean policy) {
        try {
            long costTime = System.currentTimeMillis() - netRequestTime;
            if (response != null) {
                if (response.getCode() == 0) {//通知结果 返回正确
                    if (policy) {
                        processResponse(response);
                        EventTrack.getInstance().logEventConfigResponse(new TrackInfor(response.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(),
                                TAdManager.getAppToken(), TAdManager.getAppId(), response.getSlotid(), response.getAdt(), AdNetUtil.getNetworkType(), 0, 0));
                        notifyMediationLoad(1);
                    }
                } else {
                    if (policy) {//通知结果 返回错误
                        AdLogUtil.Log().d(tag, "mediation is error:" + response.getMsg());
                        EventTrack.getInstance().logEventConfigResponse(new TrackInfor("", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(),
                                TAdManager.getAppToken(), TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), -1, response.getCode()));
                        reportError(new TAdErrorCode(response.getCode(), response.getMsg()));
                    }
                }
                // Fills the slot id from this loader when the server left it empty, so the stored
                // record can be found again by getAdMsgById(slotId).
                if (TextUtils.isEmpty(response.getSlotid())) {
                    response.setSlotid(slotId);
                }
                if (response.isNetWorkEmpty()) {
                    AdLogUtil.Log().d(tag, "network is empty");
                }
                // The stamp is set just before insertAll, so the stored record carries the time of
                // this fetch.
                response.setLastLoadTime(System.currentTimeMillis());
                //更新缓存数据
                try {
                    // A database failure is only logged. The current load continues with the
                    // in-memory response.
                    ResponseBodyDaoProxy.getInstance().insertAll(response);
                } catch (Throwable e) {
                    AdLogUtil.Log().e(tag, "db insertAll error:" + Log.getStackTraceString(e));
                }
                EventTrack.getInstance().logEventRequestSSPServerResult(new TrackInfor(response.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(),
                        TAdManager.getAppToken(), TAdManager.getAppId(), response.getSlotid(), response.getAdt(), AdNetUtil.getNetworkType(), 0, response.getCode(), costTime));
            } else {
                if (policy) {
                    reportError(TAdErrorCode.RESPONSE_ERROR);
                    EventTrack.getInstance().logEventConfigResponse(new TrackInfor("", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(), TAdManager.getAppId(),
                            slotId, getAdt(), AdNetUtil.getNetworkType(), -1, -10000));
                }
                EventTrack.getInstance().logEventRequestSSPServerResult(new TrackInfor("", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(), TAdManager.getAppId(),
                        slotId, getAdt(), AdNetUtil.getNetworkType(), -1, -10000, costTime));
            }
        } catch (Throwable t) {
            if (policy) {
                reportError(TAdErrorCode.RESPONSE_ERROR);
            }
            AdLogUtil.Log().e(tag, "handleNetResponse error:" + Log.getStackTraceString(t));
        }
    }

    /**
     * loadMediation passes 0 when the config came from the local cache, and handleResponse passes
     * 1 after a successful server fetch.
     */
    private void notifyMediationLoad(int state) {
        if (requestBody != null && requestBody.getMediationListener() != null) {
            requestBody.getMediationListener().onMediationLoad(state);
        }
    }

    /**
     * cachedResponse is set at once on the calling thread, while the rest is posted to the main
     * thread so that listener callbacks and ad creation happen there even when called from a
     * network callback.
     */
    private void processResponse(final ResponseBody body) {
        AdLogUtil.Log().d(tag, "response is " + body.toString());
        cachedResponse = body;
        body.getCwaittime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<NetWork> networks = body.getNetwork();
                if (networks != null && networks.size() > 0) {
                    // Trims each pmid in place on the shared body object, so any later use of that
                    // same object sees the trimmed ids.
                    for (int i = 0; i < networks.size(); i++) {
                        String pmid = networks.get(i).getPmid();
                        if (pmid != null) {
                            networks.get(i).setPmid(pmid.trim());
                        }
                    }
                    // The ad type is checked only after the list is known to be non-empty, so an
                    // empty config reports AD_IS_EMPTY rather than AD_TYPE_ERROR.
                    if (!isAdTypeValid(body.getAdt())) {
                        AdLogUtil.Log().d(tag, "ad type is error");
                        reportError(TAdErrorCode.AD_TYPE_ERROR);
                        return;
                    }
                    if (requestBody != null && requestBody.getAllianceListener() != null) {
                        requestBody.getAllianceListener().onAllianceStart();
                    }
                    CachedAdLoader currentAdLoader = getCurrentAd();
                    if (currentAdLoader != null) {
                        // A true result means the cached loader has taken over the networks, and
                        // createAds is skipped.
                        if (currentAdLoader.loadNetworks(appContext, context, body)) {
                            return;
                        }
                    }
                    createAds(body);
                } else {
                    AdLogUtil.Log().d(tag, "ad is empty");
                    reportError(TAdErrorCode.AD_IS_EMPTY);
                }
            }
        });
    }

    //获取广告配置
    private void loadMediation() {
        // Any database error is treated as no cache. An expired cache is still used: the refresh
        // request starts first, then the stale config is reported (state 0) and processed at once,
        // and the server result later only updates the store.
        AdLogUtil.Log().d(tag, "start mediation load");
        EventTrack.getInstance().logEventConfigReq(new TrackInfor(DeviceInfo.getSdkVersion(),
                AppInfoProvider.getAppInfo(), TAdManager.getAppToken(), TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), 0));
        if (requestBody != null && requestBody.getMediationListener() != null) {
            requestBody.getMediationListener().onMediationStartLoad();
        }
        //读取本地缓存
        ResponseBody cache = null;
        try {
            cache = ResponseBodyDaoProxy.getInstance().getAdMsgById(slotId);
        } catch (Throwable e) {
            AdLogUtil.Log().e(tag, "db get error mSlotId:" + slotId);
        }
        if (cache != null) {
            if (cache.isExpires()) {
                //缓存已过期 只需要同步网络 无需通知结果
                AdLogUtil.Log().d(tag, "out of time，sync with net");
                requestServerConfig(cache);
            }
            //已读取缓存，立即通知结果
            EventTrack.getInstance().logEventConfigResponse(new TrackInfor(cache.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(),
                    TAdManager.getAppId(), cache.getSlotid(), cache.getAdt(), AdNetUtil.getNetworkType(), 1, 0));
            notifyMediationLoad(0);
            AdLogUtil.Log().d(tag, "get date from cache");
            processResponse(cache);
        } else {
            AdLogUtil.Log().d(tag, "not have cache, sync with net");
            requestServerConfig(null);
        }
    }

    private void releaseMediationRequest() {
        // Clears every pending mainHandler task before cancelling the network request, so nothing
        // queued by the abandoned attempt runs afterward.
        mainHandler.removeCallbacksAndMessages(null);
        if (mediationRequest != null) {
            mediationRequest.cancel();
            mediationRequest = null;
        }
    }

    @Deprecated
    public void setId(String id) {
        AdLogUtil.Log().w(tag, "not support setId method , please use construct method");
    }

    /**
     * loading is cleared only after clearCurrentAd, so a load still in flight at destroy time is
     * logged as cancelled.
     */
    private void resetState() {
        appContext = null;
        context = null;
        requestBody = null;
        loaded = false;
        cachedResponse = null;
        releaseMediationRequest();
        clearCurrentAd();
        loading = false;
    }

    /**
     * Setting timer to null makes the next prepareCurrentAd or startTimer create a new instance
     * instead of reusing the cancelled one.
     */
    private void cancelTimer() {
        if (timer != null) {
            AdLogUtil.Log().d(tag, "stop timer");
            timer.cancel();
            timer = null;
        }
    }


    /**
     * The loader gets the same DelayedTimeout that startTimer later arms, so both sides share one
     * countdown session. The timer is created here if needed for that reason.
     */
    private final void prepareCurrentAd() {
        if (requestBody == null) {
            currentAd = null;
            return;
        }
        currentAd = createCurrentAd();
        if (currentAd != null) {
            currentAd.setRequestBody(requestBody);
            if (timer == null) {
                timer = new DelayedTimeout();
            }
            currentAd.setSession(timer);
        }
    }

    /**
     * Returns false only when the cached loader reports that tryLoadCache failed to load. doLoadAd
     * reads that as served from cache, marks the slot loaded and skips the config fetch. With no
     * cached loader it returns true, and loading always continues.
     */
    private boolean prepareAd() {
        prepareCurrentAd();
        if (currentAd != null) {
            return currentAd.tryLoadCache();
        } else {
            return true;
        }
    }

    /**
     * Uses this loader's slotId rather than the response's slot id.
     */
    protected TrackInfor buildTrackInfor(NetWork load, ResponseBody body) {
        TrackInfor trackInfor = new TrackInfor(body.getCid() + "",
                TAdManager.getAppToken(), body.getRid(), load.getId(),
                TAdManager.getAppId(), slotId, load.getPmid(), 1,
                body.getAdt(), device.DeviceInfo.getDeviceId(), DeviceInfo.getSdkVersion()
                , AppInfoProvider.getAppInfo(), AdNetUtil.getNetworkType());
        return trackInfor;
    }

    /**
     * False when there is no cached loader, including after onDestroy, because getCurrentAd
     * returns null once requestBody is gone.
     */
    public boolean canShow() {
        boolean canShow = false;
        CachedAdLoader currentAdLoader = getCurrentAd();
        if (currentAdLoader != null) {
            canShow = currentAdLoader.hasCachedAd();
        }
        return canShow;
    }

    /**
     * 停止请求
     */
    protected void clearCurrentAd() {
        // Does not reset loading itself. A cancel event is logged whenever loading is still true,
        // which covers both a reload that interrupts an earlier load and a destroy.
        AdLogUtil.Log().d(tag, "TBase ad destroy");
        stopTimer();
        clearHandler();
        if (currentAd != null) {
            currentAd.destroy();
        }
        currentAd = null;
        releaseMediationRequest();
        if (loading) {
            AdLogUtil.Log().d(tag, "cancel request ad ");
            EventTrack.getInstance().logEventCancelReq(new TrackInfor(DeviceInfo.getSdkVersion(),
                    AppInfoProvider.getAppInfo(), TAdManager.getAppToken(), TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), 0));
        }
    }

    /**
     * 判断Ad是否加载完毕
     */
    public boolean isLoaded() {
        return loaded;
    }

    public final void loadAd() {
        // All load work runs on the main thread. Callers on other threads get a posted doLoadAd,
        // which releaseMediationRequest can still drop before it runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doLoadAd();
                }
            });
            return;
        }
        doLoadAd();
    }

    /**
     * 上报广告加载状态
     */
    public void logReqAdResponse(final int errorCode) {
        // costTime is taken at call time, before any thread hop. Without an in-memory config, the
        // database is read on SecondaryExecutor, and nothing is logged if no record exists for
        // slotId.
        final long costTime = System.currentTimeMillis() - requestStartTime;
        if (cachedResponse == null) {
            SecondaryExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final ResponseBody body = ResponseBodyDaoProxy.getInstance().getAdMsgById(slotId);
                    if (body != null) {
                        EventTrack.getInstance().logEventLoadAdResponse(new TrackInfor(body.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(),
                                TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), 0, errorCode, costTime));
                    }
                }
            });
        } else {
            EventTrack.getInstance().logEventLoadAdResponse(new TrackInfor(cachedResponse.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(),
                    TAdManager.getAppId(), cachedResponse.getSlotid(), getAdt(), AdNetUtil.getNetworkType(), 0, errorCode, costTime));
        }
    }

    /**
     * 上报使用广告时的状态
     */
    public void logReqAdUse() {
        // Follows the same pattern as logReqAdResponse: it uses the in-memory config when present,
        // and otherwise uses a background database lookup that logs nothing if the slot has no
        // record.
        if (cachedResponse == null) {
            SecondaryExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final ResponseBody body = ResponseBodyDaoProxy.getInstance().getAdMsgById(slotId);
                    if (body != null) {
                        EventTrack.getInstance().logEventUseAd(new TrackInfor(body.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(),
                                TAdManager.getAppToken(), TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), 0, 0));
                    }
                }
            });
        } else {
            EventTrack.getInstance().logEventUseAd(new TrackInfor(cachedResponse.getCid() + "", DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(),
                    TAdManager.getAppToken(), TAdManager.getAppId(), cachedResponse.getSlotid(), getAdt(), AdNetUtil.getNetworkType(), 0, 0));
        }
    }

    /**
     * 实际进行广告加载方法
     */
    protected void doLoadAd() {
        // The previous attempt is cleared while loading may still be true, so an interrupted
        // earlier load is logged as cancelled before loading is set for this one.
        loaded = false;
        clearCurrentAd();
        loading = true;
        // Each early exit resets loading and reports exactly one error code to the alliance
        // listener.
        if (!DeviceTypeUtils.isNetworkAvailable()) {
            AdLogUtil.Log().e(tag, "net error");
            EventTrack.getInstance().logEventLoadAd(new TrackInfor(DeviceInfo.getSdkVersion(),
                    AppInfoProvider.getAppInfo(), TAdManager.getAppToken(), TAdManager.getAppId(), slotId, getAdt(), AdNetUtil.getNetworkType(), TAdErrorCode.NETWORK_ERROR.getErrorCode()));
            reportError(TAdErrorCode.NETWORK_ERROR);
            loading = false;
            return;
        }
        // An appId of -1 or an empty app token both count as unconfigured credentials.
        if (TAdManager.getAppId() == -1 || TextUtils.isEmpty(TAdManager.getAppToken())) {
            loading = false;
            reportError(TAdErrorCode.INVALID_AD_REQUESST);
            AdLogUtil.Log().d(tag, "Network request is invalid, the appId or appToken must be valid");
            return;
        }

        // Set only after the precondition checks pass, so a rejected load does not move the
        // cost-time baseline used by logReqAdResponse.
        requestStartTime = System.currentTimeMillis();
        EventTrack.getInstance().logEventLoadAd(new TrackInfor(DeviceInfo.getSdkVersion(), AppInfoProvider.getAppInfo(), TAdManager.getAppToken(), TAdManager.getAppId(),
                slotId, getAdt(), AdNetUtil.getNetworkType(), 0));
        AdLogUtil.Log().d(tag, "start load ad");
        //同步SDK配置
        MediaConfigSync.syncMediaConfig();

        //判断SDK是否为静默模式
        if (TAdManager.isSilence()) {
            AdLogUtil.Log().e(tag, "ad is silence");
            reportError(TAdErrorCode.MEDIATION_SILENCE);
            loading = false;
            return;
        }

        //判断广告是否被关闭
        if (!AdPrefs.getAdFlag()) {
            AdLogUtil.Log().e(tag, "ad is close");
            reportError(TAdErrorCode.MEDIATION_CLOSE_ERROR);
            loading = false;
            return;
        }
        // A cached ad being served ends the load here, with no config fetch and no timeout.
        if (!prepareAd()) {
            loaded = true;
            loading = false;
            return;
        }
        loadMediation();
        // The timeout is skipped if something called during loadMediation already marked the slot
        // loaded through setLoaded.
        if (!loaded) {
            startTimer();
        }
    }

    public void onDestroy() {
        // As with loadAd, a teardown from another thread is posted to the main thread, so a
        // main-thread load that is already running finishes before state is reset.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetState();
                }
            });
            return;
        }
        resetState();
    }

    protected abstract void onAdsLoaded(List<T> loadedAds);

    /**
     * Receives the config's adt value. Returning false aborts processing with AD_TYPE_ERROR.
     */
    protected abstract boolean isAdTypeValid(int types);

    /**
     * 创建单个平台广告对象
     */
    protected abstract T createAd(Context context, ResponseBody responseBody, NetWork load);

    /**
     * 预加载广告
     */
    public final void preLoadAd() {
        // Adds flag 13 to the current body and then runs a normal load. After onDestroy only a log
        // line is written.
        if (requestBody == null) {
            AdLogUtil.Log().d(tag, "preLoadAd mAdRequestBody must not null");
        } else {
            requestBody.addFlag(13);
            loadAd();
        }
    }

    /**
     * Reuses one list, which is cleared on every call, so onAdsLoaded always receives the same
     * instance. Networks for which createAd returns null are skipped, and an empty list is still
     * delivered.
     */
    protected void createAds(ResponseBody responseBody) {
        ads.clear();
        ArrayList<NetWork> networks = responseBody.getNetwork();
        if (networks != null && networks.size() > 0) {
            for (NetWork load : networks) {
                T ad = createAd(appContext, responseBody, load);
                if (ad != null) {
                    ads.add(ad);
                }
            }
        }
        onAdsLoaded(ads);
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    public void setLoading(boolean value) {
        loading = value;
    }

    public void setRequestBody(TAdRequestBody adRequestBody) {
        // The identity check stops the same body from having its listeners wrapped a second time.
        // Each listener already on the new body is wrapped together with this loader.
        if (requestBody != adRequestBody) {
            requestBody = adRequestBody;
            requestBody.setAllianceListener(new AllianceListenerAdapter(requestBody.getAllianceListener(), this));
            requestBody.setmMediationListener(new MediationListenerAdapter(requestBody.getMediationListener(), this));
        }
    }

    public void stopTimer() {
        // cancelTimer is always run on the main thread, directly or by posting, so timer is only
        // touched there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelTimer();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelTimer();
                }
            });
        }
    }

    protected void clearHandler() {
        if (pendingHandler != null) {
            pendingHandler.removeCallbacksAndMessages(null);
            pendingHandler = null;
        }
    }

    /**
     * Returns null once requestBody is gone, even though currentAd is a separate field.
     */
    protected final CachedAdLoader getCurrentAd() {
        if (requestBody == null) {
            return null;
        }

        return currentAd;
    }

    /**
     * The default of null means there is no cache path: prepareAd always continues to the config
     * fetch, and canShow is always false.
     */
    protected CachedAdLoader createCurrentAd() {
        return null;
    }

    /**
     * The default of -1 is sent in every tracking event, and subclasses override it with their ad
     * type.
     */
    public int getAdt() {
        return -1;
    }

}
