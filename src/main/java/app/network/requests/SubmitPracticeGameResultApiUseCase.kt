package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.submitpracticegame.SubmitPracticeGameResults
import io.reactivex.Single

class SubmitPracticeGameResultApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Records a practice game: score correct answers out of questionCount, with the timestamp and
     * signature passed through unchanged. Gives the points earned and the operation id.
     */
    fun submitPracticeGameResult(score: Int, questionCount: Int, timeStamp: String, signature: String): Single<SubmitPracticeGameResults> =
        handleBaseResponse(
            apiRepository
                .api
                .recordPracticeGame(questionCount, score, timeStamp, signature),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { it.result!! }
}
