/*
 * Drives the M-Pesa purchase screen by reading the product id and price from the launch bundle,
 * showing the price and validating the typed phone number on submit. It then runs a connectivity
 * check followed by the purchase while a loader is visible. Success opens a dialog that leads back
 * to the credits shop, and errors go to the view as messages.
 */
package app.mpesa

import android.net.Uri
import android.os.Bundle
import app.dialogs.AppUtility
import app.navigation.Navigation
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.rx.addTo
import com.lorberix.R

class MPesaPurchasePresenter(
    private val model: MPesaPurchaseModel,
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    view: MPesaView
) : BasePresenter<MPesaView>(view) {

    private var productId: String? = null
    private var productPrice: String? = null

    override fun readArguments(intentBundle: Bundle, savedInstanceState: Bundle, intentUri: Uri?) {
        productId = intentBundle.getString("productId")
        intentBundle.getString("productDescription")
        productPrice = intentBundle.getString("productPrice")
        productPrice?.let { showAmount(it) }
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    /**
     * Both checks reject with the same message, so true is returned only when the utility accepts
     * the number and it is not blank.
     */
    private fun validatePhone(phone: String): Boolean {
        if (!AppUtility.isValidPhoneNumber(phone)) {
            getView().showMessage(getContext().getString(R.string.s_pls_enter_valid_phone_number))
            return false
        }
        if (phone.isBlank()) {
            getView().showMessage(getContext().getString(R.string.s_pls_enter_valid_phone_number))
            return false
        }
        return true
    }

    fun submitPurchase() {
        getView().hideKeyboard()
        val phoneNumber = getView().getPhoneNumber()
        if (!validatePhone(phoneNumber)) return
        // Without a product id from the bundle, a valid submit does nothing.
        productId?.let { purchase(it, phoneNumber) }
    }

    fun goBackToCredits() {
        navigation.openCreditsShop(false).start()
    }

    private fun showError(error: Throwable) {
        // A Throwable without a message gives no feedback beyond the loader closing.
        if (error.message != null) getView().showMessage(error.message!!)
    }

    private fun showSuccessDialog() {
        getView().showSuccessDialog()
    }

    private fun showAmount(amount: String) {
        getView().setAmount(amount)
    }

    private fun purchase(productId: String, phone: String) {
        // Through andThen, the purchase is subscribed only after the connectivity Completable
        // completes, and a connectivity error skips it and reaches showError. The loader hides on
        // success, error or disposal.
        model.isNetworkAvailable().andThen(model.purchaseCredits(phone, productId))
            .doOnSubscribe { loaderNavigation.showLoader() }
            .doFinally { loaderNavigation.hideLoader() }
            .subscribe({ showSuccessDialog() }, { error -> showError(error) })
            .addTo(this)
    }

    companion object
}
