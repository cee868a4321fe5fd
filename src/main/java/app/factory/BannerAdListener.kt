package app.factory

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import ro.a_2

/**
 * Logs every IronSource banner event under the "IronSource" tag. It changes no state and does not
 * retry when a load fails.
 */
class BannerAdListener : BannerListener {
    override fun onBannerAdClicked() {
        a_2.g("IronSource")
            .a("IronSource Banner Ad Clicked")
    }

    override fun onBannerAdLeftApplication() {
        a_2.g("IronSource")
            .a("IronSource Banner Ad Left Application")
    }

    override fun onBannerAdLoadFailed(error: IronSourceError) {
        a_2.g("IronSource").a("IronSource Banner Ad Load Failed $error")
    }

    override fun onBannerAdLoaded() {
        a_2.g("IronSource").a("IronSource Banner Ad Loaded")
    }

    override fun onBannerAdScreenDismissed() {
        a_2.g("IronSource").a("IronSource Banner Ad Screen Dismissed")
    }

    override fun onBannerAdScreenPresented() {
        a_2.g("IronSource").a("IronSource Banner Ad Screen Presented")
    }
}
