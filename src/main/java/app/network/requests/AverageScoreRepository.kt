/*
 * Fetches the average score for the user id held in shared preferences, checks the reply with
 * handleBaseResponse, also passes any error to the client's fatal-error handler before it reaches
 * the subscriber, and delivers the result on the main thread.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.averageScore.AverageScoreResponse
import io.reactivex.Single

class AverageScoreRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val sharedPreferencesRepository: SharedPreferencesRepository) {
    fun getAverageScore(): Single<AverageScoreResponse> {
        return apiRepository.api.getAverageScore(sharedPreferencesRepository.userId)
            .handleBaseResponse(context)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }
}
