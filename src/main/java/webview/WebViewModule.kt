/*
 * Builds the web-view screen's objects. One Navigation, created from the activity, serves the
 * presenter both directly and wrapped in LoaderNavigation, and the connectivity check reaches the
 * presenter through NetworkStateChecker.
 */
package webview

import app.base.LoaderNavigation
import app.dialogs.AppUtility
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import com.lorberix.ui.webview.WebViewActivity

fun provideWebViewPresenter(
    model: NetworkStateChecker,
    navigator: Navigation,
    view: WebViewView
): WebViewPresenter {
    return WebViewPresenter(model, navigator, LoaderNavigation(navigator), view)
}

fun provideNavigation(activity: WebViewActivity): Navigation {
    // The navigator receives both the activity and its supportFragmentManager.
    return ActivityNavigator(activity, activity.supportFragmentManager)
}

fun provideNetworkStateUseCase(activity: WebViewActivity): NetworkConnectivityChecker {
    return NetworkConnectivityChecker(activity)
}

fun provideNetworkStateChecker(networkStateUseCase: NetworkConnectivityChecker): NetworkStateChecker {
    return NetworkStateChecker(networkStateUseCase)
}

fun provideWebViewView(): WebViewView {
    return WebViewView(AppUtility)
}
