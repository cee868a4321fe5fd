package com.zero.common.base;

import android.content.Context;
import android.os.Handler;

import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.Iad;
import com.zero.common.interfacz.TAdAllianceListener;

import java.lang.ref.WeakReference;

/**
 * What every network adapter of the mediation shares: its context, config id, placement, track
 * values, the mediation's priority, delay, time to live and network id, and the callbacks
 * (adLoaded, adFailedToLoad, adClicked, ...) it reports to the request body's listener.
 */
public abstract class BaseAd implements Iad {

    protected WeakReference<Context> mContext;
    protected String mCid;
    protected String mPlacementId;
    protected TrackInfor mTrackInfor;
    private TAdRequestBody requestBody;
    private int priority;
    private int ttl;
    private int adSource;
    private int delay;
    private long loadedTime;

    protected BaseAd(Context context, String cid, String placementId, TrackInfor trackInfor) {
        mContext = new WeakReference<>(context);
        mCid = cid;
        mPlacementId = placementId;
        mTrackInfor = trackInfor;
    }

    @Override
    public void setId(String id) {
        mPlacementId = id;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public String getCid() {
        return mCid;
    }

    @Override
    public int getDelay() {
        return delay;
    }

    @Override
    public void setDelay(int delay) {
        this.delay = delay;
    }

    @Override
    public void setRequestBody(TAdRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public TAdRequestBody getRequestBody() {
        return requestBody;
    }

    @Override
    public void stopLoader() {
        requestBody = null;
    }

    /**
     * No callback reaches the request body after this; adapters release their network's ad too.
     */
    @Override
    public void destroyAd() {
        requestBody = null;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    /**
     * Milliseconds the loaded ad stays valid: its time to live (seconds) from the load on.
     */
    public long getValidTimeLimit() {
        return loadedTime == 0 ? 0 : loadedTime + ttl * 1000L - System.currentTimeMillis();
    }

    @Override
    public boolean isExpired() {
        return getValidTimeLimit() <= 0;
    }

    private TAdAllianceListener listener() {
        return requestBody == null ? null : requestBody.getAllianceListener();
    }

    /** Runs the task on the handler's thread, or at once when there is no handler. */
    protected void post(Handler handler, Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    protected void markLoaded() {
        loadedTime = System.currentTimeMillis();
    }

    protected void adLoaded() {
        markLoaded();
        if (listener() != null) {
            listener().onAllianceLoad();
        }
    }

    protected void adFailedToLoad(TAdErrorCode errorCode) {
        if (listener() != null) {
            listener().onAllianceError(errorCode);
        }
    }

    protected void adImpression() {
        if (listener() != null) {
            listener().onShow();
        }
    }

    protected void adClicked() {
        if (listener() != null) {
            listener().onClicked();
        }
    }

    protected void adClickIntercept(InterceptAdapter interceptAdapter) {
        if (listener() != null) {
            listener().onClickIntercept(interceptAdapter);
        }
    }

    protected void adClosed() {
        if (listener() != null) {
            listener().onClosed();
        }
    }
}
