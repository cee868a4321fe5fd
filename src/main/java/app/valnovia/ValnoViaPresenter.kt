/*
 * Drives the credit transfer. It validates the receiver and amount, then chains a connectivity
 * check into the send request, shows a loader for the whole chain and reports success or failure
 * back to the view. The subscription is registered with the presenter through addTo.
 */
package app.valnovia

import android.net.Uri
import android.os.Bundle
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.payment.TransactionType
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.rx.addTo
import com.lorberix.R
import io.reactivex.disposables.Disposable

class ValnoViaPresenter(
  view: ValnoViaView,
  private val model: ValnoViaModel,
  private val navigation: Navigation,
  private val loaderNavigation: LoaderNavigation
) : BasePresenter<ValnoViaView>(view) {

  override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
  }

  override fun onBackPressed(): Boolean {
    navigation.finish()
    // After asking navigation to finish the screen, it always reports the back press as handled.
    return true
  }

  fun valnoVia(
      credits: Int,
      userName: String
  ) {
    // A failed check has already shown an error and moved focus, so this only stops.
    if (validateInput(credits, userName).not()) return
    presentedView.hideKeyboard()
    presentedView.focusUserName()

    // model.valnoVia is called as an argument while the chain is being built, before the
    // network check runs.
    model.isNetworkAvailable()
            .andThen(model.valnoVia(credits, userName))
        .doOnSubscribe { showLoader(it) }
        .doFinally { hideLoader() }
        .subscribe(
            { onTransferConfirmed(credits, userName, it) },
            presentedView::showError
        )
        .addTo(this)
  }

  private fun validateInput(
      credits: Int,
      receiver: String
  ): Boolean {
    // Checks run in order and stop at the first failure. For example, receiver "ab" with 0 credits
    // shows only the name error. The self-transfer check ignores case, so "Bob" matches a stored
    // "bob".
    return if (receiver.length < 3) {
      presentedView.showError(R.string.s_pls_enter_valid_name)
      presentedView.focusUserName()
      false
    } else if (credits < 1) {
      presentedView.showError(R.string.s_pls_entr_valid_amount)
      presentedView.focusCredits()
      false
    } else if (receiver.equals(model.getUserName(), ignoreCase = true)) {
      presentedView.showError(R.string.s_cant_send_credit_yrself)
      presentedView.focusUserName()
      false
    } else {
      true
    }
  }

  private fun showLoader(d: Disposable) {
    loaderNavigation.show()
  }

  private fun hideLoader() {
    // This runs from doFinally, so the loader hides on success, on error or on disposal.
    loaderNavigation.hide()
  }

  private fun onTransferConfirmed(
      credits: Int,
      receiver: String,
      it: Any?
  ) {
    onTransferResult(credits, receiver)
  }

  private fun onTransferResult(credits: Int, receiver: String) {
    // Records the transfer amount under the TRANSFER type name before showing the success dialog.
    ActivityHelper.trackTransaction(context, credits, TransactionType.TRANSFER.name)
    presentedView.showSuccessDialog(credits, receiver)
  }
}
