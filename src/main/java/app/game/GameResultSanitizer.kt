package app.game

import app.core2.QuizRepository
import app.data.GameItem

class GameResultSanitizer(private val appDatabaseRepository: QuizRepository) {
    fun sanitize(gameResultInfo: GameItem): GameItem {
        // copy the result, replacing empty strings with "0", then store it
        return GameItem(
            gameResultInfo.id,
            gameResultInfo.score,
            gameResultInfo.duration,
            gameResultInfo.rank,
            gameResultInfo.level,
            gameResultInfo.amount,
            gameResultInfo.answer
        ).apply {
            // Only the empty string becomes "0" here. A null value is kept, so "" gives "0" but
            // null stays null.
            score = if (gameResultInfo.score == "") "0" else gameResultInfo.score
            // These branches map 0 to 0, so duration, rank and level keep their values unchanged.
            duration = if (gameResultInfo.duration == 0L)
                    0L else gameResultInfo.duration
            rank = if (gameResultInfo.rank == 0) 0 else gameResultInfo.rank
            level = if (gameResultInfo.level == 0) 0 else gameResultInfo.level
            amount = if (gameResultInfo.amount == "") "0" else gameResultInfo.amount
            answer = if (gameResultInfo.answer == "") "0" else gameResultInfo.answer
        }.also { appDatabaseRepository.saveGamePlay(it) }
    }
}
