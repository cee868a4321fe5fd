/*
 * Exposes the two Rx operations the M-Pesa screen needs: a connectivity check as a Completable and
 * a credit purchase as a Single, each delegated to an injected collaborator.
 */
package app.mpesa

import app.core2.AnalyticsTracker
import app.game.NetworkConnectivityChecker
import app.network.requests.MPesaPurchaseRequest
import io.reactivex.Completable
import io.reactivex.Single

class MPesaPurchaseModel(
    private val purchaseCreditsWithMPesaUseCase: MPesaPurchaseRequest,
    private val networkStateUseCase: NetworkConnectivityChecker,
    analyticsRepository: AnalyticsTracker
) {
    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }

    /**
     * The phone number and product id are passed through unchanged, and the Any? result means
     * callers learn only success or failure.
     */
    fun purchaseCredits(phone: String, productId: String): Single<Any?> {
        return purchaseCreditsWithMPesaUseCase.purchaseWithMpesa(phone, productId)
    }
}
