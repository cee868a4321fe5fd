package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import io.reactivex.Single

class FeedbackRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Sets the flag to true whatever the response bean holds.
     */
    private fun markRatingSubmitted(bean: ResultResponseBean<Any>) {
        sharedPreferencesRepository.setUserRatedApp(true)
    }

    /**
     * rating is sent as text: 4.5f becomes "4.5" and 4f becomes "4.0". The stored user id goes
     * last.
     */
    fun submitFeedback(comment: String, rating: Float): Single<ResultResponseBean<Any>>
        = handleBaseResponse(
        apiRepository.api
            .submitRating(comment, rating.toString(), sharedPreferencesRepository.getUserId2()),
        context
    )
        .doOnError { apiRepository.handleFatalError(it) }
        .observeOn(rxSchedulers.mainThread())
        .doOnSuccess { markRatingSubmitted(it) }

}
