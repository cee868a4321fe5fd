package creditsshop

import app.base.BasePresenter
import app.navigation.Navigation

/**
 * Lets the user choose where to buy credits: the Google Play shop, or the same shop paid from
 * earnings.
 */
class CreditsShopPresenter(
    private val navigation: Navigation,
    view: CreditsShopView
) : BasePresenter<CreditsShopView>(view) {

    fun onGooglePlayShopClicked() {
        navigation.openCreditsShop(false).start()
    }

    fun onEarningsShopClicked() {
        navigation.openCreditsShop(true).start()
    }

    fun onBackClicked() {
        navigation.finish()
    }
}
