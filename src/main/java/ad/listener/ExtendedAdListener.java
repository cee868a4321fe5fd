/*
 * Adds batch load success and failure hooks over AdData lists to the event callbacks, plus public
 * mutable preloaded, loading, enabled and intercept-listener state.
 */
package ad.listener;

import ad.model.AdData;

import java.util.List;

public abstract class ExtendedAdListener extends AdEventListener {

    public boolean preloaded;

    public boolean loading = false;
    public boolean enabled = true;
    public InterceptListener interceptListener;

    public void onAdsLoaded(final List<AdData> list) {}

    public void onAdsLoadFailed(List<AdData> adsLoadFailed) {}
}
