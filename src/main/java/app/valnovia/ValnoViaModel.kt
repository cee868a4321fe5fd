/*
 * Thin facade for the transfer screen that forwards the connectivity check, the credit send and
 * the stored user name to its three injected collaborators, holding no state of its own.
 */
package app.valnovia

import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.network.requests.CreditSendRequest
import io.reactivex.Completable
import io.reactivex.Single

class ValnoViaModel(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val networkStateUseCase: NetworkConnectivityChecker,
    private val valnoViaApiUseCase: CreditSendRequest
) {

    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }

    fun valnoVia(
        credits: Int,
        userName: String
    ): Single<Any> {
        // The argument order flips here: the request takes the receiver name first, then the
        // amount.
        return valnoViaApiUseCase.sendCredit(userName, credits)
    }

    fun getUserName(): String {
        return sharedPreferencesRepository.userName
    }

}
