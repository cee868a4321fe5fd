/*
 * Fetches high scores for the user id stored in shared preferences, checks the reply with
 * handleBaseResponse, passes any error to the client's fatal-error handler as well as downstream,
 * and delivers the result on the main thread.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.highScores.HighScoresResponse
import io.reactivex.Single

class HighScoresRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val sharedPreferencesRepository: SharedPreferencesRepository) {
    fun getHighScores(): Single<HighScoresResponse> {
        return apiRepository.api.getHighScores(sharedPreferencesRepository.userId)
            .handleBaseResponse(context)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }
}
