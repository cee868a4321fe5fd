package app.game

import app.core2.QuizRepository
import app.data.GameItem

class GameResultSanitizer(private val appDatabaseRepository: QuizRepository) {
    fun sanitize(gameResultInfo: GameItem): GameItem {
        // copy the result, replacing empty strings with "0", then store it. Only the empty string
        // becomes "0"; a null value is kept.
        return GameItem(
            gameResultInfo.id,
            gameResultInfo.userId,
            gameResultInfo.gameId,
            gameResultInfo.score,
            gameResultInfo.totalQuestions,
            if (gameResultInfo.timestamp == "") "0" else gameResultInfo.timestamp,
            if (gameResultInfo.signature == "") "0" else gameResultInfo.signature
        ).also { appDatabaseRepository.saveGamePlay(it) }
    }
}
