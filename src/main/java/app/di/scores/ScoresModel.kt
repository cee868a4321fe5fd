/*
 * Exposes the two score requests to the presenter as RxJava Singles, passing each call straight
 * through to its repository without caching or transforming the result.
 */
package app.di.scores

import app.network.requests.AverageScoreRepository
import app.network.requests.HighScoresRepository
import com.lorberix.models.averageScore.AverageScoreResponse
import com.lorberix.models.highScores.HighScoresResponse
import io.reactivex.Single

class ScoresModel(
    private val getAvgScoreApiUseCase: AverageScoreRepository,
    private val getHighScoreApiUseCase: HighScoresRepository
) {
    fun getAvgScore(): Single<AverageScoreResponse> {
        return getAvgScoreApiUseCase.getAverageScore()
    }

    fun getHighScore(): Single<HighScoresResponse> {
        return getHighScoreApiUseCase.getHighScores()
    }
}
