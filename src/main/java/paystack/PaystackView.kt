/*
 * Hosts the Paystack checkout in a WebView and routes the page's navigation back to the presenter.
 * The WebViewClient checks each request URL. Payment-success and payment-failure URLs, and
 * payment-google-play-redirect URLs on a store.example host, go through handlePaymentRedirect to
 * finish the activity with that URL. Mailto links are parsed and sent on as an email. Pop-up
 * windows the page opens appear in full-screen dialogs, and the presenter drives the view through
 * goBack, hideToolbar, loadUrl and showError.
 */
package paystack

import android.app.Dialog
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.net.MailTo
import app.dialogs.AppUtility
import app.mvp.BaseView
import com.lorberix.R

class PaystackView(private val appUtility: AppUtility) : BaseView<PaystackPresenter>() {
  private val titleViewDelegate = viewById<TextView>(R.id.tv_title)
  private val webViewDelegate = viewById<WebView>(R.id.webViewPayment)
  private val rootViewDelegate = viewById<View>(R.id.rl_payment_root)
  private val backViewDelegate = viewById<View>(R.id.iv_back)
  private val ivRightDelegate = viewById<View>(R.id.iv_right)
  private val toolbarDelegate = viewById<View>(R.id.tool_bar)

  override val layoutId: Int = R.layout.activity_paystack_payments_web

  private val titleView by titleViewDelegate
  private val webView by webViewDelegate
  private val rootView by rootViewDelegate
  private val backView by backViewDelegate
  private val ivRight by ivRightDelegate
  private val toolbar by toolbarDelegate

  fun showError(error: String) {
    appUtility.showSnackbar(rootView, error)
  }

  override fun setupWebView() {
    ivRight.visibility = View.GONE
    // The back icon goes through the presenter, which steps back in the web history before
    // finishing.
    backView.setOnClickListener {
      presenter.handleBackPressed()
    }
    val settings = webView.settings

    webView.isVerticalScrollBarEnabled = true
    with(settings) {
      domStorageEnabled = true
      loadWithOverviewMode = true
      databaseEnabled = true
      allowContentAccess = true
      javaScriptEnabled = true
      // JavaScript window opening and multiple-window support are what let the page's pop-ups
      // reach onCreateWindow below.
      javaScriptCanOpenWindowsAutomatically = true
      useWideViewPort = true
      loadsImagesAutomatically = true
      setSupportMultipleWindows(true)
    }

    webView.webViewClient = object : WebViewClient() {
      override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
      ) {
        // Only an offline failure gets the network-issue snackbar; other errors get the default
        // handling alone.
        if (TextUtils.equals(
                "net::ERR_INTERNET_DISCONNECTED", error?.description
            )
        ) {
          AppUtility.showSnackbar(rootView, context.getString(R.string.network_issue_error))
        }
        super.onReceivedError(view, request, error)
      }

      override fun shouldInterceptRequest(
        view: WebView?, request: WebResourceRequest?
      ): WebResourceResponse? {
        with(request?.url.toString()) {
          if (contains("payment-success") || contains("payment-failure") || (contains("payment-google-play-redirect") && request?.url?.host?.contains(
                  "store.example"
              )!!)
          ) {
            request?.let { handlePaymentRedirect(it) }
          } else {
            // URLs that match nothing get the default response at once; a mailto link is passed to
            // handleMailto, and then the same default response is returned.
            if (startsWith("mailto").not()) return super.shouldInterceptRequest(
                view, request
            )
            request?.let { handleMailto(it) }
          }
        }

        return super.shouldInterceptRequest(view, request)
      }

      override fun shouldOverrideUrlLoading(
        view: WebView?, request: WebResourceRequest?
      ): Boolean {
        return with(request?.url.toString()) {
          if (contains("payment-success") || contains("payment-failure") || (contains("payment-google-play-redirect") && request?.url?.host?.contains(
                  "store.example"
              )!!)
          ) {
            request?.let { handlePaymentRedirect(it) }
            // Returning true keeps the WebView from loading the payment or mailto URL itself;
            // false lets any other URL load normally.
            true
          } else {
            if (startsWith("mailto").not()) return@with false
            request?.let { handleMailto(it) }
            true
          }
        }
      }
    }

    webView.webChromeClient = object : WebChromeClient() {
      override fun onCreateWindow(
        view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message
      ): Boolean {
        // Each pop-up gets its own WebView with JavaScript on, shown in a dialog stretched to fill
        // the screen.
        val childView = WebView(presenter.view.context)
        with(childView.settings) {
          javaScriptEnabled = true
        }

        val dialog = Dialog(presenter.view.context)
        dialog.setContentView(childView)
        dialog.show()
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        childView.webChromeClient = object : WebChromeClient() {
          override fun onCloseWindow(window: WebView) {
            dialog.dismiss()
          }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = childView
        resultMsg.sendToTarget()
        return true
      }
    }
  }

  /**
   * Returns true when a history entry was used, which tells the presenter not to finish the
   * activity.
   */
  fun goBack(): Boolean {
    if (webView.canGoBack()) {
      webView.goBack()
      return true
    }
    return false
  }

  fun hideToolbar(isPaymentChannelView: Boolean) {
    if (isPaymentChannelView) {
      toolbar.visibility = View.GONE
    }
  }

  fun handleMailto(request: WebResourceRequest) {
    MailTo.parse(request.url.toString()).apply {
      // Missing MailTo fields become empty strings, so the presenter always gets four non-null
      // values.
      presenter.sendEmail(to ?: "", body ?: "", subject ?: "", cc ?: "")
    }
  }

  fun handlePaymentRedirect(request: WebResourceRequest) {
    presenter.finishWithWebhookUrl(request)
  }

  fun loadUrl(url: String) {
    titleView.setText(R.string.paystack)
    webView.loadUrl(url)
  }
}
