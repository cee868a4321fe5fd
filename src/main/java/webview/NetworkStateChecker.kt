package webview

import app.game.NetworkConnectivityChecker

/**
 * Exposes NetworkConnectivityChecker.isAvailable() to WebViewPresenter.
 */
class NetworkStateChecker(private val networkStateUseCase: NetworkConnectivityChecker) {


    fun isNetworkAvailable(): lj.b_2 {
        return networkStateUseCase.isAvailable()
    }
}
