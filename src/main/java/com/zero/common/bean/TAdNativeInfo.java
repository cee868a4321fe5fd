package com.zero.common.bean;

import android.view.View;
import android.view.ViewGroup;

import com.zero.common.interfacz.ICacheAd;

import java.util.List;

/**
 * One loaded native ad as the app sees it, kept in the native cache until used or expired; views
 * are bound through the adapter that loaded it.
 */
public class TAdNativeInfo implements ICacheAd {

    private String cId;
    private int adt;
    private int ttl;
    private int adSource;
    private int priority;
    private NativeAdWrapper nativeAdWrapper;
    private final long createTime = System.currentTimeMillis();

    public void setcId(String cId) {
        this.cId = cId;
    }

    @Override
    public String getCid() {
        return cId;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    @Override
    public int getAdType() {
        return adt;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public NativeAdWrapper getNativeAdWrapper() {
        return nativeAdWrapper;
    }

    public void setNativeAdWrapper(NativeAdWrapper nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }

    @Override
    public String getPlacementId() {
        return nativeAdWrapper == null ? null : nativeAdWrapper.getBaseNative().getPlacementId();
    }

    /**
     * Expired once its time to live (seconds) has passed since it was made.
     */
    @Override
    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > ttl * 1000L;
    }

    @Override
    public void destroyAd() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.destroy();
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews) {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.getBaseNative().registerViewForInteraction(container, clickViews, this);
        }
    }

    public void unregisterView() {
        if (nativeAdWrapper != null) {
            nativeAdWrapper.getBaseNative().unregisterView(this);
        }
    }
}
