/*
 * onCreate reads the earnings flag, subscribes once to the interactor's purchase stream and loads
 * the shop items. purchase then sends a tapped bundle to one of three paths. A Google Play buy
 * stores the bundle in pendingSkuDetails and starts the store flow. The purchase that later
 * arrives on the stream goes to the backend with that bundle, and both the success handler and
 * onPurchaseError hide the loader and clear the bundle. Earnings use a single request, and
 * Paystack passes the bundle's price, currency, sku and name to another screen.
 */
package app.credits.ui

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.extensions.getPriceAmount
import app.navigation.Navigation
import app.payment.PaymentChannel
import com.android.billingclient.api.SkuDetails
import com.lorberix.ui.credits_shop_google.CreditsAddedAfterRecoveryException
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject

/**
 * Credits shop: lists the Google Play bundles and buys one with Google Play, earnings or (South
 * Africa) Paystack. A Google Play purchase is registered in the backend before it is consumed.
 */
class CreditsShopGooglePresenter @Inject constructor(
    view: CreditsView,
    private val interactor: CreditsShopGoogleInteractor,
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation
) : BasePresenter<CreditsView>(view) {

    /**
     * Read from the launch bundle in onCreate. It also decides which items loadShopItems returns,
     * and when true, purchase skips the payment picker.
     */
    private var isUserBuyingWithEarnings = false

    /** The bundle whose Google Play purchase is under way; its purchase arrives on observePurchases. */
    private var pendingSkuDetails: SkuDetails? = null

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        isUserBuyingWithEarnings = intentBundle.getBoolean("isUserBuyingWithEarnings")
        getView().updateBannerVisibility(interactor.isFirstTimeBuyer(), interactor.isAmbassador())
        // The filter passes only purchases that arrive while a Google Play buy is pending, which
        // is what lets the !! in the next step hold.
        addDisposable(interactor.observePurchases()
            .filter { pendingSkuDetails != null }
            .flatMapSingle { interactor.addPurchaseInBackend(it, pendingSkuDetails!!) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loaderNavigation.hide()
                // Cleared so that a later purchase event is not tied to this bundle.
                pendingSkuDetails = null
                getView().showCreditAddedDialog(it)
            }, { onPurchaseError(it) }))
        reload()
    }

    fun reload() {
        getView().showLoading()
        addDisposable(interactor.loadShopItems(isUserBuyingWithEarnings)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getView().submitItems(it) },
                { getView().showErrorState(it.message.orEmpty(), it.localizedMessage, true) }))
    }

    fun isGoogleStoreEnabled() = interactor.isGooglePlayUser()

    fun isCreditsEnabled() = interactor.isLoggedIn()

    fun getCredits() = interactor.getShopConfigValue()

    /** The price before the discount, in the bundle's currency. */
    fun formatDiscountedPrice(skuDetails: SkuDetails, discount: Int): String {
        val format = NumberFormat.getCurrencyInstance()
        // The default locale's number layout is kept, but the symbol becomes the bundle's
        // currency.
        format.currency = Currency.getInstance(skuDetails.priceCurrencyCode)
        // This scales the current price back up: a price of 80 at a discount of 20 gives 80 * 100
        // / 80 = 100.
        return format.format(skuDetails.getPriceAmount() * 100 / (100 - discount))
    }

    /**
     * Someone buying with earnings pays with them at once; everyone else picks the payment
     * method the country allows.
     */
    fun purchase(skuDetails: SkuDetails, name: String, bundleId: Int) {
        if (isUserBuyingWithEarnings) {
            buyWithEarnings(skuDetails)
            return
        }
        // The chosen channel comes back through the lambda. Paystack only opens another screen, so
        // it touches neither the loader nor pendingSkuDetails.
        getView().showPaymentMethodPicker(interactor.getUserCountry()) { channel ->
            when (channel) {
                PaymentChannel.GOOGLE -> buyWithGooglePlay(skuDetails)
                PaymentChannel.EARNINGS -> buyWithEarnings(skuDetails)
                PaymentChannel.PAYSTACK -> navigation.openBuyCredits(skuDetails.getPriceAmount(),
                    skuDetails.priceCurrencyCode, skuDetails.sku, skuDetails.price, name, bundleId).start()
            }
        }
    }

    private fun buyWithGooglePlay(skuDetails: SkuDetails) {
        interactor.logAnalyticsEvent("purchase_google_play")
        // Set before the store flow starts so the purchase event that follows finds it. The loader
        // appears once purchaseSku completes and stays until the backend step in onCreate's
        // subscription ends.
        pendingSkuDetails = skuDetails
        addDisposable(interactor.purchaseSku(skuDetails)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaderNavigation.show() }, { onPurchaseError(it) }))
    }

    private fun buyWithEarnings(skuDetails: SkuDetails) {
        interactor.logAnalyticsEvent("purchase_earnings")
        // Unlike the Google Play path, the loader shows before the request. It is hidden on
        // success here or in onPurchaseError.
        loaderNavigation.show()
        addDisposable(interactor.requestCreditsPurchase(skuDetails)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loaderNavigation.hide()
                getView().showCreditedDialog()
            }, { onPurchaseError(it) }))
    }

    /** An owned bundle registered again counts as bought. */
    private fun onPurchaseError(error: Throwable) {
        // Shared by both purchase paths and the purchase stream, so any failure hides the loader
        // and drops the pending bundle.
        loaderNavigation.hide()
        pendingSkuDetails = null
        // This exception carries the purchase, which is shown in the same dialog as a normal
        // Google Play success.
        if (error is CreditsAddedAfterRecoveryException) getView().showCreditAddedDialog(error.purchase)
        else getView().showMessage(error.localizedMessage.orEmpty())
    }

    fun onBackClicked() = navigation.finish()

    fun closeShop() = navigation.finish()

    fun openCreditsHistory() = navigation.openCreditsHistory().start()

    /**
     * These two only log the analytics event; nothing here opens the offerwall or the video.
     */
    fun openOfferwall() = interactor.logAnalyticsEvent("shop_offerwall")

    fun openRewardedVideo() = interactor.logAnalyticsEvent("shop_rewarded_video")
}
