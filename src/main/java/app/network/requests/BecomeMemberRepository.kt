/*
 * Asks the server to make the stored user an agent and, once the call succeeds, records in shared
 * preferences that the request was sent.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.BaseResponseBean
import io.reactivex.Single

class BecomeMemberRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val sharedPreferencesRepository: SharedPreferencesRepository) {
    fun becomeMember(): Single<BaseResponseBean> {
        return apiRepository.api.requestAgent(sharedPreferencesRepository.userId)
            .handleBaseResponse(context)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
            .doOnSuccess {
                // This runs only in doOnSuccess, so a call that ends in error leaves the flag as
                // it was; it runs on the main thread because observeOn comes first.
                sharedPreferencesRepository.agentRequestSent = true
            }
    }
}
