/*
 * Wraps the play screen's data sources in one class: a game socket for incoming messages,
 * connection state, answers and dash events; shared preferences for the dash counter, game-play
 * data and the points configuration; remote config flags; and a point-config request. Socket
 * streams are switched to the Android main thread before they reach callers, and the countdown
 * ticks there too. Subscriptions started as a side effect of observing messages are held in one
 * CompositeDisposable that only disposeAll tears down, so disposeAll belongs at the end of the
 * screen's life.
 */
package app.playgame

import app.core2.GameSocketService
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.network.requests.PointConfigRequest
import com.lorberix.models.pointsconfiguration.PointConfigResult
import com.lorberix.models.scarlet.Answer
import com.lorberix.models.scarlet.DashEvent
import com.lorberix.models.scarlet.GameStatus
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.models.scarlet.messageType.RoundStartAnswer
import com.lorberix.models.scarlet.messageType.WsMessage
import game.events.GameSession
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class PlayGameModel(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val gameRepository: GameSocketService,
    private val gameStatusRepository: GameStatusRepository,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val pointConfigApiUseCase: PointConfigRequest
) {
    /**
     * Holds only the startGame subscriptions made in observeGameMessages; once disposed, RxJava
     * disposes anything added to it later straight away.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each of these three getters reads its remote-config field on every call; nothing is cached
     * here.
     */
    fun isRemoteConfigEnabled(): Boolean {
        return firebaseRemoteConfig.displayPrizeInLocalCurrency
    }

    fun getRemoteConfigValue(): String {
        return firebaseRemoteConfig.funFactBannerPlacementName
    }

    fun isRemoteConfigLoaded(): Boolean {
        return firebaseRemoteConfig.displayAds
    }

    /**
     * Reads totalDashes, the value saveCounter stores.
     */
    fun getStoredValue(): String {
        return sharedPreferencesRepository.totalDashes
    }

    /**
     * Each new subscriber triggers another startGame call when the socket service is a
     * GameSession, adding one more held subscription each time; for other implementations only the
     * messages flow. Errors from startGame are logged and go no further.
     */
    fun observeGameMessages(): Observable<WsMessage> =
        gameRepository.getMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // On subscribe, also keep the session's own stream subscribed until disposeAll()
                (gameRepository as? GameSession)?.startGame()
                    ?.subscribe({ }, { e -> Timber.e(e) })
                    ?.addTo(disposables)
            }


    /**
     * With no subscribeOn here, the upstream connection stream is subscribed on the caller's
     * thread; only delivery moves to the main thread.
     */
    fun observeConnection(): Observable<Boolean> =
        gameRepository.getConnectionState()
            .observeOn(AndroidSchedulers.mainThread())


    fun saveGamePlayData(gamePlayData: String) {
        sharedPreferencesRepository.userGamePlayData = gamePlayData
    }

    /**
     * Each response is written to pointsConfig before being passed on, so the stored value that
     * onErrorReturn returns is the last one fetched.
     */
    fun fetchPointConfig(): Single<PointConfigResult> =
        pointConfigApiUseCase.fetchPointConfig()
            .map { response ->
                sharedPreferencesRepository.setPointsConfig(response)
                // The response passes through unchanged, so the cached copy equals the emitted
                // one; if the request fails before any config was ever stored, the !! in
                // onErrorReturn throws and the Single errors instead of falling back.
                response
            }
            .onErrorReturn { sharedPreferencesRepository.getPointsConfig()!! }


    fun submitRoundStartAnswer(roundStartAnswer: RoundStartAnswer) {
        // Destructuring follows RoundStartAnswer's declared property order, while Answer takes
        // userId before gameId; reordering either class silently swaps the ids.
        val (gameId, userId, answer, roundId) = roundStartAnswer
        gameRepository.sendAnswer(Answer(userId, gameId, answer, roundId).preparePayload())
    }

    fun sendDashEvent(questionId: String, gameId: String) {
        gameRepository.sendDash(DashEvent(questionId, gameId).prepareDashPayload())
    }

    fun saveCounter(counter: Int) {
        // Stored as text, so a count of 12 becomes "12", which getStoredValue returns without
        // parsing.
        sharedPreferencesRepository.totalDashes = counter.toString()
    }

    fun resetGameStatus() {
        // Writes NO_GAME into the shared GameStatusRepository object, which every holder of it
        // reads.
        gameStatusRepository.updateGameStatus(GameStatus.NO_GAME)
    }

    fun disposeAll() {
        // dispose stops every held subscription and leaves the container disposed for good; clear
        // afterwards finds nothing to remove.
        disposables.dispose()
        disposables.clear()
    }

    /**
     * intervalRange emits roundDuration values from 0, the first at once and then one per second:
     * 3 gives 0, 1, 2 at 0 s, 1 s and 2 s and then completes; 0 completes at once, and a negative
     * count throws.
     */
    fun countdownTicks(roundDuration: Long): Observable<Long> =
        Observable.intervalRange(0, roundDuration, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
}
