/*
 * Loader of type 1 for one placement. It logs the placement id on creation, accepts an ad only
 * when its adm() string is non-empty, and never marks an ad replayable.
 */
package app.ad2;

import android.text.TextUtils;

import ad.model.AdData;
import adapi.NativeAdLoader;
import app.ads.sdk.SdkLoggers;
import sdk.adx.AdxBaseLoader;

public class PlacementAd extends AdxBaseLoader implements NativeAdLoader {
    public PlacementAd(final String placementId) {
        super(placementId, 1);
        SdkLoggers.adxLogger.debug("placementId=" + placementId);
    }

    @Override
    public boolean isValid(final AdData adData) {
        return !TextUtils.isEmpty(adData.adm());
    }

    @Override
    public boolean isReplayable(final AdData adBean) {
        return false;
    }
}
