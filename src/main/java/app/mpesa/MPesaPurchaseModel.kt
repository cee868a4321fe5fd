package app.mpesa

import app.core2.AnalyticsTracker
import app.game.NetworkConnectivityChecker
import app.network.requests.MPesaPurchaseRequest
import lj.b_2
import lj.q_2

/**
 * Depends on the purchase request and the connectivity checker; the analytics tracker is taken but
 * not stored.
 */
class MPesaPurchaseModel(
    private val purchaseCreditsWithMPesaUseCase: MPesaPurchaseRequest,
    private val networkStateUseCase: NetworkConnectivityChecker,
    analyticsRepository: AnalyticsTracker
) {
    fun isNetworkAvailable(): b_2 {
        return networkStateUseCase.isAvailable()
    }

    /**
     * Passes the request's result through unchanged; ordering after the connectivity check happens
     * in the presenter.
     */
    fun purchaseCredits(phone: String, productId: String): q_2<Any> {
        return purchaseCreditsWithMPesaUseCase.purchaseWithMpesa(phone, productId)
    }
}
