/*
 * Native ad item loaded through the shared loader as type 2. An ad is valid when its adm() string
 * is non-empty, its unique id joins the app prefix, "_adx_" and the bean id, and it is never
 * replayable.
 */
package app.ad2;

import android.text.TextUtils;

import ad.model.AdData;
import adapi.NativeAdItem;
import appinfo.AppInfoProvider;
import com.zero.adx.data.bean.response.AdBean;
import sdk.adx.AdxBaseLoader;

public class AdxAd extends AdxBaseLoader implements NativeAdItem {
    public AdxAd(final String placementId) {
        super(placementId, 2);
    }


    @Override
    public boolean isValid(final AdData adData) {
        return !TextUtils.isEmpty(adData.adm());
    }

    @Override
    public String getUniqueId(final AdData adData) {
        if (adData != null && adData instanceof AdBean) {
            // For example, prefix "P" and id 42 give "P_adx_42". Data that is not an AdBean gets
            // null.
            return AppInfoProvider.getIdPrefix() + "_adx_" + ((AdBean) adData).id;
        }
        return null;
    }

    @Override
    public boolean isReplayable(final AdData adBean) {
        return false;
    }
}
