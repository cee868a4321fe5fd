/*
 * Base callback class whose methods are all empty, so a subclass overrides only the ad events it
 * handles.
 */
package ad.listener;

import com.zero.ta.common.bean.TaNativeInfo;

import error.AdError;

import java.util.List;

public abstract class AdEventListener {

    public void onAdClicked() {}

    public void onShowEnd() {}

    public void onClose() {}

    public void onNativeLoaded(final List<TaNativeInfo> list) {}

    public void onError() {}

    /**
     * Each error overload is a separate no-op that a subclass overrides on its own.
     */
    public void onError(AdError error) {}

    public void onErrorMessage(String message) {}

    public void onReady() {}

    public void onTimeout() {}

    public void onNativeVideoPlay(String url) {}
}
