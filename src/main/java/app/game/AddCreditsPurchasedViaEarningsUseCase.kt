package app.game

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.CreditsPurchaseResponse
import io.reactivex.Single

class AddCreditsPurchasedViaEarningsUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Pays the bundle productId from the user's earnings; the server sets the price, so amount and
     * currency are not sent. The user's new credit total is stored.
     */
    fun addCredits(productId: String, amount: Float, currency: String): Single<CreditsPurchaseResponse> =
        apiRepository.api
            .getEarningsForProduct(productId)
            .handleBaseResponse(context)
            .map { it.result!! }
            .doOnSuccess { sharedPreferencesRepository.totalCredits = it.totalCredits.toString() }
            .observeOn(rxSchedulers.mainThread())
}
