/*
 * Asks for a page through handleBaseResponse with 307 as its extra code. The whole
 * CreditHistoryResponse is delivered on the main thread, unmapped. userId is read from preferences
 * when execute is called, not on subscribe, and errors reach handleFatalError before delivery.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.creditHistory.CreditHistoryResponse
import io.reactivex.Single

class GetCreditHistoryApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * One page of the stored user's credit history; 307 marks a page with no entries.
     */
    fun execute(page: String): Single<CreditHistoryResponse> =
        handleBaseResponse(
            apiRepository
                .api
                .getCreditHistory(sharedPreferencesRepository.userId, page),
            context,
            307
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
