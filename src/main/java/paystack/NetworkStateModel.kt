/*
 * Exposes the connectivity checker's result as a Completable for the Paystack presenter.
 */
package paystack

import app.game.NetworkConnectivityChecker as NetworkStateUseCase
import io.reactivex.Completable

class NetworkStateModel(private val networkStateUseCase: NetworkStateUseCase) {

  fun isNetworkAvailable(): Completable =
    networkStateUseCase.checkConnectivity()
}
