package app.game

import app.core2.QuizRepository
import app.credits.CreditsManager
import app.data.GameItem
import app.network.requests.SubmitPracticeGameResultApiUseCase
import app.utils.CollectionUtils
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
    private fun submitResult(rank: Int, level: Int, amount: String, answer: String): Single<SubmitPracticeGameResults> {
        return submitPracticeGameResultApiUseCase.submit(rank, level, amount, answer)
    }

    fun getPendingResults(): List<GameItem> {
        return appDatabaseRepository.gamePlays
    }

    /**
     * Sends every stored game play, waiting one second before each, then deletes its row by id. An
     * empty list sends nothing.
     */
    private fun submitPendingResults() {
        getPendingResults().apply {
            if (!CollectionUtils.isNullOrEmpty(this)) {
                forEach { item ->
                    Thread.sleep(1000)
                    val id = item.id
                    // A null rank, level, amount or answer throws here, which skips this delete
                    // and all later items.
                    submitResult(item.rank!!, item.level!!, item.amount!!, item.answer!!)
                        .doOnError { logNullError(it) }
                        .subscribe({ logPointsEarned(it) }, { logError(it) })

                    deleteSentDemoGameResultsUseCase.delete(id)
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
