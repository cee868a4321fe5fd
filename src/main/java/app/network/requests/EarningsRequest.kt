/*
 * Fetches the totals through handleApiResponse, and handleFatalError sees any error first. Because
 * map comes after observeOn, taking result out of the reply runs on the main thread. Subscribers
 * get only the TotalEarnings, not the wrapper.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.earningHistory.TotalEarnings
import io.reactivex.Single

class EarningsRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * The user's total earnings and cash-outs, for the user of the Accesstoken header.
     */
    fun perform(): Single<TotalEarnings> =
        handleApiResponse(
            apiRepository
                .api
                .getTotalEarnings(),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { it.result }
}
