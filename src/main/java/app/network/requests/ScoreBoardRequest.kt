package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.scoreboard.ScoreBoardResponse
import io.reactivex.Single

class ScoreBoardRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * Scores are requested for the stored user id and the given gameId. Unlike WinnersRequest, no
     * page or extra number is passed.
     */
    fun fetchScoreBoard(gameId: String): Single<ScoreBoardResponse> =
        handleBaseResponse(
            apiRepository
                .api
                .userGameScore(
                    sharedPreferencesRepository.getUserId2(),
                    gameId
                ),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
