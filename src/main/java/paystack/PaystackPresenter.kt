/*
 * Drives the Paystack web payment screen. On create it loads the URL from the intent once
 * connectivity is confirmed and may hide the toolbar. It ends the activity through Navigation with
 * a result when the user backs out or the page reaches a payment outcome URL.
 */
package paystack

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import app.base.BasePresenter
import app.navigation.Navigation
import app.rx.addTo

class PaystackPresenter(
  private val model: NetworkStateModel, private val navigation: Navigation, view: PaystackView
) : BasePresenter<PaystackView>(view) {

  override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {

    intentBundle.getString("paystack_url")?.let { url ->
      loadPaystackUrl(url)
    }

    val isPaymentChannelView = intentBundle.getBoolean("payment_channel_view")
    view.hideToolbar(isPaymentChannelView)
  }

  fun handleBackPressed() {
    // Back first steps through the web view history; only when there is none does the activity
    // finish as cancelled.
    if (!view.goBack()) {
      navigation.setResultAndFinish(Activity.RESULT_CANCELED) {
        it.putExtra("payout_paystack_cancelled", "cancelled_payment_flow")
      }
    }
  }

  fun sendEmail(address: String, body: String, subject: String, cc: String) {
    navigation.sendEmail(address, body, subject, cc)
  }

  fun finishWithWebhookUrl(request: WebResourceRequest) {
    navigation.setResultAndFinish(50) {
      it.putExtra("payout_paystack_webhook", request.url.toString())
    }
  }

  private fun loadPaystackUrl(url: String) {
    // The page loads only when the connectivity Completable completes; an error shows its message
    // in a snackbar instead, and addTo registers the subscription with the presenter.
    model.isNetworkAvailable().subscribe({ view.loadUrl(url) }, { view.showError(it.localizedMessage) })
      .addTo(this)
  }

  companion object
}
