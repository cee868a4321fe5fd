package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.core3.ErrorReporter
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.playgame.GamePlay
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class PlayGameRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val webSocketLog: ErrorReporter,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * Logs the stored user id and gameId, for example "playGame request: 42 g7".
     */
    private fun logPlayRequest(gameId: String, disposable: Disposable) {
        webSocketLog.logMessage("playGame request: ${sharedPreferencesRepository.getUserId2()} $gameId")
    }
    /**
     * Logs only play.result, not the whole GamePlay.
     */
    private fun logPlayResult(play: GamePlay) {
        webSocketLog.logMessage("playGame result: ${play.result}")
    }
    /**
     * Both log calls are chained onto the API call itself, inside the argument to
     * handleBaseResponse.
     */
    fun playGame(gameId: String): Single<GamePlay> =
        handleBaseResponse(
            apiRepository.api
                .playGame(
                    sharedPreferencesRepository.getUserId2(),
                    gameId
                )
                .doOnSubscribe { logPlayRequest(gameId, it) }
                .doOnSuccess { logPlayResult(it) },
            context)
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
