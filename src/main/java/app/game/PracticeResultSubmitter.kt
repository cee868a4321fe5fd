package app.game

import app.core2.QuizRepository
import app.credits.CreditsManager
import app.data.GameItem
import app.network.requests.SubmitPracticeGameResultApiUseCase
import com.lorberix.models.submitpracticegame.SubmitPracticeGameResults
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class PracticeResultSubmitter(
    private val appDatabaseRepository: QuizRepository,
    private val submitPracticeGameResultApiUseCase: SubmitPracticeGameResultApiUseCase,
    private val deleteSentDemoGameResultsUseCase: AppDatabaseAccessor
) {
    private fun submitResult(score: Int, totalQuestions: Int, timestamp: String, signature: String): Single<SubmitPracticeGameResults> {
        return submitPracticeGameResultApiUseCase.submitPracticeGameResult(score, totalQuestions, timestamp, signature)
    }

    fun getPendingResults(): List<GameItem> {
        return appDatabaseRepository.gamePlays
    }

    /**
     * Sends every stored game play, waiting one second before each, and deletes its row by id once
     * the server has taken it. An empty list sends nothing.
     */
    private fun submitPendingResults() {
        getPendingResults().apply {
            if (!isNullOrEmpty()) {
                forEach { item ->
                    Thread.sleep(1000)
                    val id = item.id
                    // An item with a null score, question count, timestamp or signature is logged
                    // and skipped; later items are still sent.
                    val score = item.score
                    val totalQuestions = item.totalQuestions
                    val timestamp = item.timestamp
                    val signature = item.signature
                    if (score == null || totalQuestions == null || timestamp == null || signature == null) {
                        logNullError(null)
                        return@forEach
                    }
                    submitResult(score, totalQuestions, timestamp, signature)
                        .doOnError { logNullError(it) }
                        .subscribe({ logPointsEarned(it); deleteSentDemoGameResultsUseCase.delete(id) }, { logError(it) })
                }
            }
        }
    }

    private fun logError(err: Throwable) {
        Timber.e(err)
    }

    private fun logPointsEarned(response: SubmitPracticeGameResults) {
        CreditsManager.addPoints(response.pointsEarned, "Practice Game")
    }

    private fun logNullError(it: Throwable?) {
        Timber.d("Null exception: a value is null")
    }

    fun startSubmission() {
        // submitPendingResults blocks for a second per item, so it is wrapped in Observable.fromCallable, with
        // Schedulers.io() passed to subscribeOn and observeOn.
        Observable.fromCallable { submitPendingResults() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }
}
