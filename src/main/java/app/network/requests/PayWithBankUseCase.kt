package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.payWithBank.PayWithBankResponse
import io.reactivex.Single

class PayWithBankUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    fun payWithBank(
        amount: String, referenceId: String,
        makeDefault: String, address1: String?, address2: String?,
        zipCode: String?, city: String?
    ): Single<PayWithBankResponse> {
        // The user id is read from shared preferences, not passed in, so userId2 must already be
        // stored. The address fields may be null and are sent as given.
        return apiRepository.api.creditPayWithBank(
            sharedPreferencesRepository.userId2,
            amount, referenceId, makeDefault, address1,
            address2, zipCode, city
        )
            .handleBaseResponse(context)
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.observeOn())
    }
}
