/*
 * Loads the bank list from the API, runs it through handleErrors and the client's fatal-error
 * handler, then unwraps the list from its result envelope on the main thread.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.bankList.Bank
import com.lorberix.models.v2.ApiResult
import io.reactivex.Single

class BankListRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider) {
    /**
     * Returns only the result list from the API envelope.
     */
    private fun extractBanks(it: ApiResult<List<Bank>>) = it.result

    fun getBanks(): Single<List<Bank>> {
        return apiRepository.api.getBanks()
            .handleErrors(context)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
            .map { extractBanks(it) }
    }
}
