package adapi;

import android.content.Context;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report2.EventProperties;

/**
 * An ADX loader of one placement: loads its ads, reports their impressions and clicks and opens
 * their landing pages.
 */
public interface AdLoader2 {

    boolean loadAd();

    void setListener(ExtendedAdListener listener);

    void setPlacementId(String placementId);

    long getRequestInterval();

    void onAdImpression(AdData ad, EventProperties props);

    void onAdClicked(AdData ad, int deepTp, int mvType, EventProperties props);

    boolean openLanding(Context context, String landUrl, AdData ad);

    void destroy();
}
