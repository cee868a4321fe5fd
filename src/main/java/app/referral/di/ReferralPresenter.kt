/*
 * Handles the referral code screen. Submitting runs the model's send behind a loader with both
 * buttons locked, then on success continues the same way a skip does, or on failure shows the
 * error. Skipping opens the buy-dashes screen when remote config enables referral codes, and opens
 * home otherwise.
 */
package app.referral.di

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.rx.addTo
import io.reactivex.disposables.Disposable

class ReferralPresenter(
    view: ReferralView,
    private val model: ReferralModel,
    private val navigation: Navigation,
    private val loader: LoaderNavigation
) : BasePresenter<ReferralView>(view) {

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, intentData: Uri?) = Unit

    fun submitReferralCode(referralCode: String) {
        // doOnSubscribe locks the UI before any network work starts, and doFinally unlocks it
        // after success, error or disposal alike.
        model.sendReferralCode(referralCode)
            .doOnSubscribe(::handleReferralSuccess)
            .doFinally(::handleReferralFinally)
            .subscribe(::onSkipReferral, ::handleReferralError)
            .addTo(this)
    }

    fun onSkipReferral() {
        if (model.isReferralCodeEnabled()) {
            navigation.openBuyDashes(true).start()
        } else {
            navigateToHome()
        }
    }

    private fun navigateToHome() {
        navigation.openHome(null).start()
    }

    private fun handleReferralSuccess(@Suppress("UNUSED_PARAMETER") d: Disposable) {
        loader.show()
        view.disableButtons()
        ActivityHelper.hideKeyboard(context)
    }

    private fun handleReferralFinally() {
        loader.hide()
        view.enableButtons()
    }

    private fun handleReferralError(e: Throwable) {
        // An error without a localized message still shows its toString text, so the snackbar is
        // never blank.
        view.showError(e.localizedMessage ?: e.toString())
    }

}
