/*
 * Drives the buy-credits screen. It reads the chosen product from the launch bundle and validates
 * the amount and the typed email when Buy is clicked. It then checks connectivity, fetches a
 * Paystack payment URL and opens it in a web screen for a result. On a successful result it logs
 * the purchase events, records the payment, adds the credits and shows a dialog whose
 * acknowledgement returns home. The product fields set in onCreate are shared state that the later
 * handlers read, so onCreate must run first.
 */
package app.buycredits

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsEvents
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.credits.CreditsManager
import app.dialogs.SnackbarHelper
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.payment.PaymentChannel
import app.rx.addTo as addToPresenter
import com.lorberix.R
import com.lorberix.models.paystack.PaystackPaymentResponse
import io.reactivex.disposables.Disposable
import timber.log.Timber

class BuyCreditsPresenter(
        private val model: BuyCreditsModel,
        view: BuyCreditsView,
        private val navigation: Navigation,
        private val loaderNavigation: LoaderNavigation
) : BasePresenter<BuyCreditsView>(view) {

    /**
     * These are set only in onCreate from the launch bundle, and later handlers force several of
     * them non-null with !!.
     */
    private var productId: String? = null
    private var currency: String? = null
    private var amountToPurchase: Float? = null
    private var productPrice: String? = null
    private var productDescription: String? = null
    private var productCreditAmount: Int? = null

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        intentBundle.run {
            productId = getString(PRODUCT_ID)
            currency = getString(CURRENCY)
            // Bundle.getFloat and getInt return 0 for a missing key, so these two are never null
            // afterwards. A missing amount becomes 0f, which isValidAmount then rejects.
            amountToPurchase = getFloat(AMOUNT_TO_PURCHASE)
            productDescription = getString(PRODUCT_DESCRIPTION)
            productPrice = getString(PRODUCT_PRICE)
            productCreditAmount = getInt(PRODUCT_CREDIT)

            // A missing price leaves the price text as it is.
            productPrice?.run { showProductPrice(this) }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        // Both codes must match: 411 is the request code used when the web screen is opened and 50
        // is its finished result. RESULT_CANCELED is logged as a Paystack cancel whatever the
        // request code, and any other result is ignored.
        if (PAYSTACK_REQ_CODE == requestCode && PAYSTACK_RESULT_CODE == resultCode) {
            val url = intent!!.getStringExtra("payout_paystack_webhook")
            val paymentCompleted = "payment-success"
            // Success is judged only by the marker text inside the returned URL; without it
            // nothing is logged and no credits are added.
            if (url?.contains(paymentCompleted)!!) {
                // user completed their payment
                model.logEvent(AnalyticsEvents.paystackPaymentCompletedEvent)

                // webhook confirmation received
                model.logEvent(AnalyticsEvents.paystackPaymentSuccessEvent)

                // app finished user purchase attempt.
                model.logEvent(AnalyticsEvents.userCreditPurchaseSuccessEvent)
                ActivityHelper.recordPayment(context, currency!!, amountToPurchase!!, PaymentChannel.PAYSTACK.name)
                productCreditAmount?.let { CreditsManager.addCredits(it.toFloat(), model.isUserSignedIn()) }
                productDescription?.let {
                    // Removes every occurrence of the text credits., so a description of "500
                    // credits." becomes "500 " (trailing space kept) before it fills the dialog
                    // message.
                    val productTitle = it.replace("credits.", "")

                    productTitle?.let {
                        view.showCreditAddedDialog(it)

                    }
                }


            }
        }else if(resultCode == Activity.RESULT_CANCELED) {
            model.logEvent(AnalyticsEvents.paystackPaymentCancelledEvent)
        }
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    /**
     * Checks run amount first, then email, and each failure shows its own snackbar and stops. With
     * a null productId nothing starts and no message is shown.
     */
    fun onBuyClicked() {
        view.hideKeyboard()

        if (isValidAmount(amountToPurchase!!).not()) {
            return
        }

        val email = view.getEmail()

        if (isValidEmail(email).not()) {
            return
        }

        productId?.run {
            startPaystackPayment(amountToPurchase!!, currency!!, email, this)
        }

    }

    fun onCreditAddedAcknowledged() {
        navigation.openHome(null).start()
    }

    fun onCreditsHistoryClicked() {
        navigation.openCreditsHistory().start()
    }

    private fun showProductPrice(productPrice: String) {
        view.showProductPrice(productPrice)
    }

    /**
     * An email must pass the helper's check and also be non-blank; both failures show the same
     * message.
     */
    private fun isValidEmail(email: String): Boolean {
        if (SnackbarHelper.isEmailValid(email).not()) {
            view.showSnackBar(context.getString(R.string.s_pls_enter_valid_email))
            return false
        }

        if (email.isBlank()) {
            view.showSnackBar(context.getString(R.string.s_pls_enter_valid_email))
            return false
        }

        return true
    }

    private fun isValidAmount(amount: Float): Boolean {
        if (amount == 0f) {
            view.showSnackBar(context.getString(R.string.s_pls_entr_valid_amount))
            return false
        }

        return true
    }

    fun startPaystackPayment(amount: Float, currency: String, email: String, productId: String) {
        // the payment is requested only after the network check completes; the loader covers both
        val disposable = model.isNetworkAvailable()
                .andThen(model.requestPaystackPayment(amount, currency, email, productId))
                .doOnSubscribe { showLoader(it) }
                .doFinally { hideLoader() }
                .subscribe(
                        {
                            handlePaystackResponse(it)
                        },
                        { handleErrorWithSnackBar(it) })

        disposable.addToPresenter(this)

    }

    private fun handleErrorWithSnackBar(throwable: Throwable) {
        Timber.e(throwable)
        // A throwable without a message shows an empty snackbar.
        view.showSnackBar(throwable.message ?: "")

    }

    private fun handlePaystackResponse(paystackPaymentResponse: PaystackPaymentResponse) {
        val paymentUrl = paystackPaymentResponse.url

        // The started events are logged only after the server has returned a URL, not when Buy is
        // clicked.
        model.logEvent(AnalyticsEvents.paystackPaymentStartedEvent)
        model.logEvent(AnalyticsEvents.userCreditPurchaseStartedEvent)

        navigation.openPaystackWeb(paymentUrl, false).startForResult(PAYSTACK_REQ_CODE)
    }

    private fun showLoader(disposable: Disposable) {
        loaderNavigation.show()
    }

    private fun hideLoader() {
        loaderNavigation.hide()
    }

    companion object {
        /**
         * onCreate reads the bundle under these keys, so whoever opens this screen must store the
         * product data under the same strings.
         */
        private const val PRODUCT_ID = "productId"

        private const val PAYSTACK_REQ_CODE = 411

        // result code of a finished payment screen
        private const val PAYSTACK_RESULT_CODE = 50

        private const val AMOUNT_TO_PURCHASE = "amountToPurchase"
        private const val CURRENCY = "currency"
        private const val PRODUCT_DESCRIPTION = "productDescription"
        private const val PRODUCT_PRICE = "productPrice"
        private const val PRODUCT_CREDIT = "productCreditAmount"
    }
}
