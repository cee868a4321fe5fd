/*
 * Gathers the buy-credits screen's outside calls behind one class. It forwards the Paystack
 * payment request, the connectivity check, the sign-in lookup and event logging to injected
 * collaborators without changing their results.
 */
package app.buycredits

import app.core2.AnalyticsTracker
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.game.NetworkConnectivityChecker
import app.network.requests.PaystackPaymentRequest
import app.network.requests.SchedulerHolderRepository
import com.lorberix.models.paystack.PaystackPaymentResponse
import io.reactivex.Completable
import io.reactivex.Single

class BuyCreditsModel(
        private val sharedPreferencesRepository: SharedPreferencesRepository,
        getBuyCreditsApiUseCase: SchedulerHolderRepository,
        private val networkStateUseCase: NetworkConnectivityChecker,
        private val getPayStackPaymentUrlUseCase: PaystackPaymentRequest,
        userCountryRepository: CountrySelectionStore,
        private val analyticsRepository: AnalyticsTracker
) {
    fun requestPaystackPayment(amount: Float, currency: String, email: String, productId: String): Single<PaystackPaymentResponse> {
        return getPayStackPaymentUrlUseCase.requestPayment(amount, currency, email, productId)
    }

    /**
     * Returns the stored agent value unchanged; the presenter passes it to
     * CreditsManager.addCredits when credits are granted.
     */
    fun isUserSignedIn() = sharedPreferencesRepository.agent

    /**
     * The presenter chains the payment request after this with andThen, so an error from the check
     * means the request is never made.
     */
    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }


    fun logEvent(eventName: String) {
        analyticsRepository.logEvent(eventName)
    }
}
