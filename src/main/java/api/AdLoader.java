package api;

import android.content.Context;

import ad.listener.ExtendedAdListener;
import ad.model.AdData;
import ad.report2.EventProperties;

/**
 * A Tan network loader of one placement: loads its ads, reports their impressions and clicks and
 * opens their landing pages.
 */
public interface AdLoader {

    boolean loadAd();

    void setListener(ExtendedAdListener listener);

    void setPlacementId(String placementId);

    void reportImpression(AdData ad, EventProperties event);

    void reportClick(AdData ad, int trigger, int container, EventProperties event);

    boolean handleClick(Context context, String deepLink, AdData ad);

    void destroy();

    boolean isAdmAd(AdData ad);

    boolean isH5Ad(AdData ad);

    long getPrice();
}
