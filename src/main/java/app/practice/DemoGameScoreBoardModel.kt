/*
 * Bundles the score-board screen's data access: it reads popup texts and the ad flag from remote
 * configuration, stores a finished practice game's fields in shared preferences before handing the
 * item to the sanitizer, and forwards result submission and score-board loading to the request use
 * cases. Each network method returns the Single built by its use case without subscribing to it,
 * so subscribing and threading are left to the caller.
 */
package app.practice

import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.game.GameResultSanitizer
import app.game.NetworkConnectivityChecker
import app.data.GameItem
import app.network.requests.ScoreBoardRequest
import app.network.requests.SubmitPracticeGameMultipliedResultApiUseCase
import app.network.requests.SubmitPracticeGameResultApiUseCase
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.scoreboard.ScoreBoardResponse
import com.lorberix.models.submitpracticegame.SubmitPracticeGameResults
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Single

class DemoGameScoreBoardModel
constructor(
    private val userGameScoreApi: ScoreBoardRequest,
    firebaseAnalytics: FirebaseAnalytics,
    private val remoteConfig: RemoteConfigRepository,
    private val sharedPreferences: SharedPreferencesRepository,
    private val saveGameResultInfo: GameResultSanitizer,
    networkStateUseCase: NetworkConnectivityChecker,
    private val submitPracticeGameResultApi: SubmitPracticeGameResultApiUseCase,
    private val submitPracticeGameMultipliedResultApi: SubmitPracticeGameMultipliedResultApiUseCase
) {

    // These three texts are read once, when the model is built, so they do not reflect a later
    // remote config update, unlike the two getters below, which read remote config on every
    // access.
    val firstConfigValue: String = remoteConfig.pointsPopUpTitle
    val secondConfigValue: String = remoteConfig.pointsPopUpSubText
    val thirdConfigValue: String = remoteConfig.extraPointsButtonText


    val isFeatureEnabled: Boolean
        get() = remoteConfig.displayAds

    val remoteConfigText: String
        get() = remoteConfig.postPracticeGameInterstitialPlacementName



    // Each of the six fields is written as text, e.g. a score of 7 is stored as "7". The writes
    // happen before sanitizing, so preferences keep the values as received rather than the
    // sanitized ones.
    fun saveUserInfo(userInfo: GameItem): GameItem {
        sharedPreferences.gameId = userInfo.gameId.toString()
        sharedPreferences.score = userInfo.score.toString()
        sharedPreferences.userId = userInfo.userId
        sharedPreferences.demoGameQuestionCount = userInfo.totalQuestions.toString()
        sharedPreferences.timeStamp = userInfo.timestamp.toString()
        sharedPreferences.signature = userInfo.signature.toString()
        // The caller gets the sanitizer's result, not the item it passed in.
        return saveGameResultInfo.sanitize(userInfo)

    }


    fun submitPracticeGameResult(
        score: Int,
        questionCount: Int,
        timeStamp: String,
        signature: String
    ): Single<SubmitPracticeGameResults> {
        return submitPracticeGameResultApi.submitPracticeGameResult(score, questionCount, timeStamp, signature)
    }


    fun submitPracticeGameMultipliedResult(timestamp: String, score: Int, status: Boolean, type: String, questions: Int, signature: String): Single<ResultResponseBean<Any>> {
        return submitPracticeGameMultipliedResultApi.submitPracticeGameMultipliedResult(timestamp, score, status, type, questions, signature)
    }


    // The score board is loaded by game id only. The request object also holds SharedPreferencesRepository for any
    // user data it needs.
    fun getScoreBoard(gameId: String): Single<ScoreBoardResponse> {
        return userGameScoreApi.fetchScoreBoard(gameId)
    }


}
