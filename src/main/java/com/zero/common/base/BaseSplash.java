package com.zero.common.base;

import android.content.Context;
import android.view.View;

import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.OnSkipListener;
import com.zero.common.widget.WrapTadView;

import image.GifLoader;

/**
 * A network's splash ad: the adapter gives the view, loads it and shows it.
 */
public abstract class BaseSplash extends BaseAd {

    public BaseSplash(Context context, String cid, String placementId, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
    }

    protected abstract View getSplash();

    protected abstract void onSplashStartLoad();

    protected abstract void onSplashShow(GifLoader imageLoader);

    @Override
    public int getAdType() {
        return 4;
    }

    /** Hears the skip button's tap and the countdown's end; a source without one ignores it. */
    public void setOnSkipListener(OnSkipListener skipListener) {
    }

    /** The splash image's address, null when the source has none. */
    public String getImageUrl() {
        return null;
    }

    @Override
    public void loadAd() {
        onSplashStartLoad();
    }

    public void show(WrapTadView wrapTadView, GifLoader gifLoader) {
        View splash = getSplash();
        if (splash != null) {
            wrapTadView.addView(splash);
            onSplashShow(gifLoader);
        }
    }
}
