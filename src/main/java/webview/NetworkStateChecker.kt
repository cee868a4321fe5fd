/*
 * Returns the checker's Completable unchanged, so subscribers get its completion or error
 * directly.
 */
package webview

import app.game.NetworkConnectivityChecker
import io.reactivex.Completable

/**
 * Exposes NetworkConnectivityChecker.checkConnectivity() to WebViewPresenter.
 */
class NetworkStateChecker(private val networkStateUseCase: NetworkConnectivityChecker) {


    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }
}
