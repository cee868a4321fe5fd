/*
 * Connects the base loader's callbacks to this package's loader. A ready ad list is stored on the
 * loader and starts the binder's load. On a timeout, any native infos the binder has already built
 * are still delivered as loaded; only when there are none does the base timeout handling run.
 */
package app.nativead;

import ad.model.AdData;

import java.util.List;

class LoadListener extends ad.base.NativeAdLoader.AdListener2 {
    final NativeAdLoader loader;

    LoadListener(NativeAdLoader loader) {
        loader.super();
        this.loader = loader;
    }

    @Override
    protected void onAdListReady(List<AdData> datas) {
        loader.adItems = datas;
        loader.startLoad();
    }

    @Override
    protected void onTimeout() {
        if(loader.binder != null && loader.binder.getNativeInfos() != null && loader.binder.getNativeInfos().size() > 0) {
            loader.listener.onNativeLoaded(loader.binder.getNativeInfos());
        }else{
            super.onTimeout();
        }
    }
}
