/*
 * Drives the add-bank screen. On save it checks the view's fields in a fixed order, then runs a
 * connectivity check followed by the add-bank request while a loader is shown. Success closes the
 * screen, and a failure is logged with its message shown in a snackbar. Focus events from the view
 * are passed on to the analytics tracker.
 */
package addnewbank.di

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.core2.AnalyticsTracker
import app.navigation.Navigation
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.rx.addTo
import com.lorberix.R
import timber.log.Timber

class AddBankPresenter(
    /// Network call module
    private val model: AddBankModel,
    /// Navigation module
    private val navigation: Navigation,
    /// Loader handle
    private val loader: LoaderNavigation,
    /// Analytics module to log user action
    private val analyticsRepository: AnalyticsTracker,
    /// user interface
    view: AddBankView
) : BasePresenter<AddBankView>(view) {

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {}

    /// Validate entered bank detail and save it
    fun onSaveClicked() {
        if (validateInputs()) {
            saveBank()
        }
    }

    /// Log user actions
    fun trackEvent(eventName: String) {
        analyticsRepository.logEvent(eventName)
    }

    // MARK:- Private Method

    /// Save bank detail
    private fun saveBank() {
        // The field values are read once, when this chain is built. The request runs only after
        // the connectivity step completes, and the loader is hidden on success, error or disposal
        // alike.
        model.isNetworkAvailable()
            .andThen(model.fetchBankDetail(view.accountNumber, view.bankCode, view.fullName))
            .doOnSubscribe { loader.showLoader() }
            .doFinally { loader.hideLoader() }
            .subscribe({ navigation.finish() }, { addBankError(it)})
            .addTo(this)
    }

    /// Handle errors
    private fun addBankError(e: Throwable) {
        Timber.e(e)
        // A throwable with a null message is logged but shows nothing to the user.
        e.message?.let { view.showSnackbar(it) }
    }

    private fun validateInputs(): Boolean {
        // Only the first empty field is reported. For example, with no bank chosen and an empty
        // name, only the choose-bank message appears.
        return when {
            view.bankName.isEmpty() -> {
                view.showSnackbar(contextOf.getString(R.string.s_pls_chose_bank))
                false
            }
            view.fullName.isEmpty() -> {
                view.showSnackbar(contextOf.getString(R.string.s_pls_enter_name))
                false
            }
            view.accountNumber.isEmpty() -> {
                view.showSnackbar(contextOf.getString(R.string.s_pls_entr_accnt_number))
                false
            }
            view.bankCode.isEmpty() -> {
                view.showSnackbar(contextOf.getString(R.string.s_pls_enter_bank_code))
                false
            }
            else -> {
                return true
            }
        }
    }

    fun onBackClicked() {
        navigation.finish()
    }

    fun onBankListClicked() {
        view.showBankList()
    }

    companion object {
        val AddBankPresenter.contextOf: Context
            get() = this.context
    }

}
