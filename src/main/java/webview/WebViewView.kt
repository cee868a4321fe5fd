/*
 * Renders the web page screen. setupViews hides the right icon, wires the back button to the
 * presenter, enables JavaScript and reports load progress, while each show method sets the title
 * and loads a path under webHost.
 */
package webview

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import app.mvp.BaseView
import app.dialogs.AppUtility
import com.lorberix.R

/** The pages' host: the system property lorberix.web.url, else the app's own host. */
private val webHost = System.getProperty("lorberix.web.url", "https://adminpanel.app.example").trimEnd('/')

class WebViewView(private val appUtility: AppUtility) : BaseView<WebViewPresenter>() {

    private val rootView by bindView<View>(R.id.rl_root)
    private val layoutResId = R.layout.activity_web_view
    private val titleView by bindView<TextView>(R.id.tv_title)
    private val backView by bindView<View>(R.id.iv_back)
    private val ivRight by bindView<View>(R.id.iv_right)
    private val webView by bindView<WebView>(R.id.webView)

    override val layoutId: Int get() {
        return layoutResId
    }

    override fun setupViews() {
        ivRight.visibility = View.GONE
        backView.setOnClickListener { presenter.navigateBack() }
        // JavaScript is enabled for every page this view loads.
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            // Every progress update asks for the loader and only a value of 100 hides it, so the
            // loader stays up until the page finishes loading.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                presenter.showLoader()
                if (newProgress == 100) {
                    presenter.hideLoader()
                }
            }
        }
    }

    fun showError(errorTxt: String) {
        appUtility.showSnackbar(rootView, errorTxt)
    }

    fun showRules() {
        titleView.setText(R.string.s_rules_txt)
        // trimEnd on webHost drops any trailing slash, so the path joins with exactly one slash; a
        // host ending in a slash still yields host/rules.
        val rulesUrl = "$webHost/rules"
        webView.loadUrl(rulesUrl)
    }

    fun showPrivacyPolicy() {
        titleView.setText(R.string.s_privacy_policy_txt)
        val privacyPolicyUrl =
            "$webHost/privacy-policy"
        webView.loadUrl(privacyPolicyUrl)
    }

    fun showTerms() {
        titleView.setText(R.string.s_terms_of_use_txt)
        val termsUrl = "$webHost/terms-conditions"
        webView.loadUrl(termsUrl)
    }
}
