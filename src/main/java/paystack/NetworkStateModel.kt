package paystack

import app.network.NetworkStateUseCase
import io.reactivex.Completable

class NetworkStateModel(private val networkStateUseCase: NetworkStateUseCase) {

  fun isNetworkAvailable(): Completable =
    networkStateUseCase.checkConnectivity()
}
