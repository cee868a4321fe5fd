/*
 * Gives every network banner the same order of calls. loadAd creates the view and starts the load;
 * show places the view in the container, lets the adapter render and reports an impression;
 * destroyAd hands cleanup to the adapter. Its ad type is 1.
 */
package com.zero.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zero.common.bean.TrackInfor;
import com.zero.common.interfacz.IadView;
import com.zero.common.widget.WrapTadView;

import image.GifLoader;

/**
 * A network's banner: the adapter gives the view and loads, shows and destroys it.
 */
public abstract class BaseBanner extends BaseAd implements IadView {

    public BaseBanner(Context context, String cid, String placementId, TrackInfor trackInfor) {
        super(context, cid, placementId, trackInfor);
    }

    protected abstract View getBanner();

    protected abstract void onBannerLoad();

    protected abstract void onBannerShow(GifLoader imageLoader);

    protected abstract void onBannerDestroy();

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public void loadAd() {
        // The view is made before the load so the adapter already has it when the ad arrives.
        getBanner();
        onBannerLoad();
    }

    @Override
    public void show(WrapTadView wrapTadView, GifLoader gifLoader) {
        View banner = getBanner();
        if (banner == null) {
            return;
        }
        // A View can have only one parent; without detaching it first, addView would throw when
        // the banner is shown again in another container.
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        wrapTadView.addView(banner);
        onBannerShow(gifLoader);
        adImpression();
    }

    @Override
    public void destroyAd() {
        onBannerDestroy();
    }
}
