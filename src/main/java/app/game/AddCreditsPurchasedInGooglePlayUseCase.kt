package app.game

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.CreditsPurchaseResponse
import com.lorberix.ui.extensions.PaymentAlreadyRegisteredException
import io.reactivex.Single

/** The server's answer code for a purchase token it has registered before. */
private const val PAYMENT_ALREADY_REGISTERED_CODE = 409

class AddCreditsPurchasedInGooglePlayUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Registers a Google Play purchase with the server, which adds its credits; the user's new
     * total is stored.
     */
    fun addCredits(purchaseToken: String, productId: String, amount: Float, currency: String): Single<CreditsPurchaseResponse> =
        apiRepository.api
            .purchaseGooglePlayBilling(purchaseToken, productId, amount, currency)
            .handleBaseResponse(context, PAYMENT_ALREADY_REGISTERED_CODE)
            .flatMap { response ->
                if (response.code == PAYMENT_ALREADY_REGISTERED_CODE) Single.error(PaymentAlreadyRegisteredException(response.msg.orEmpty()))
                else Single.just(response.result!!)
            }
            .doOnSuccess { sharedPreferencesRepository.totalCredits = it.totalCredits.toString() }
            .observeOn(rxSchedulers.mainThread())
}
