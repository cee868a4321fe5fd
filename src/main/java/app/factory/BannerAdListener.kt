/*
 * Logs each banner ad event reported by the IronSource SDK at debug level under the "IronSource"
 * Timber tag, including the error for a failed load, and takes no other action. initBannerAd in
 * HomeFragment attaches one new instance to each banner it creates, so these logs are the only
 * record of banner load outcomes.
 */
package app.factory

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import timber.log.Timber

class BannerAdListener : BannerListener {
    override fun onBannerAdClicked() {
        Timber.tag("IronSource")
            .d("IronSource Banner Ad Clicked")
    }

    override fun onBannerAdLeftApplication() {
        Timber.tag("IronSource")
            .d("IronSource Banner Ad Left Application")
    }

    override fun onBannerAdLoadFailed(error: IronSourceError) {
        Timber.tag("IronSource").d("IronSource Banner Ad Load Failed $error")
    }

    override fun onBannerAdLoaded() {
        Timber.tag("IronSource").d("IronSource Banner Ad Loaded")
    }

    override fun onBannerAdScreenDismissed() {
        Timber.tag("IronSource").d("IronSource Banner Ad Screen Dismissed")
    }

    override fun onBannerAdScreenPresented() {
        Timber.tag("IronSource").d("IronSource Banner Ad Screen Presented")
    }
}
