/*
 * Shows one of three web pages once connectivity is confirmed. onCreate reads the content type
 * from the intent bundle, and loadContent waits for the network check to complete before asking
 * the view for the matching page, or shows the error's message if the check fails.
 */
package webview

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.models.WebViewContentType

class WebViewPresenter(
    private val model: NetworkStateChecker,
    private val navigation: Navigation,
    private val loader: LoaderNavigation,
    view: WebViewView
) : BasePresenter<WebViewView>(view) {

    override fun onCreate(
        intentBundle: Bundle,
        savedInstanceState: Bundle,
        uri: Uri?
    ) {
        // The cast below throws if the bundle has no contentType entry or holds another type under
        // it.
        val contentType = intentBundle.getSerializable("contentType")
        loadContent(contentType as WebViewContentType)
    }

    private fun loadContent(type: WebViewContentType) {
        model.isNetworkAvailable().subscribe(
            {
                when (type) {
                    WebViewContentType.TERMS_OF_USE -> view.showTerms()

                    WebViewContentType.PRIVACY -> view.showPrivacyPolicy()

                    WebViewContentType.RULES -> view.showRules()
                    else -> {
                        // Do nothing
                    }
                }
            },
            { throwable ->
                view.showError(throwable.localizedMessage.orEmpty())
            }
        )
            .addTo(this)
    }

    fun showLoader() {
        loader.showLoader()
    }

    fun hideLoader() {
        loader.hideLoader()
    }

    fun navigateBack() {
        navigation.finish()
    }

    companion object {
    }
}
