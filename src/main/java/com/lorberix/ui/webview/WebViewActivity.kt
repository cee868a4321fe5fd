/*
 * Hosts a web view screen whose presenter and view come from ActivityInjector during setup(). The
 * Launcher companion builds intents that carry the content type under the "contentType" extra.
 */
package com.lorberix.ui.webview

import android.content.Context
import android.content.Intent
import injection.ActivityInjector
import app.mvp.PresentedActivity
import com.lorberix.models.WebViewContentType
import webview.WebViewPresenter
import webview.WebViewView

class WebViewActivity : PresentedActivity<WebViewPresenter, WebViewView>() {

    /**
     * Both fields stay unset until setup() runs ActivityInjector.inject(this), so calling
     * getPresenter or getView before that throws.
     */
    lateinit var webViewPresenter: WebViewPresenter
    lateinit var webViewView: WebViewView

    override fun getPresenter(): WebViewPresenter
        = webViewPresenter
    override fun getView(): WebViewView
        = webViewView

    override fun setup() {
        ActivityInjector.inject(this)
    }

    companion object Launcher {
        fun newIntent(context: Context, contentType: WebViewContentType): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("contentType", contentType)
            return intent
        }
    }

}
