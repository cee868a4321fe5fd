/*
 * Stores fetched leaderboard rows. Each save method sets every row's isWeekly flag from the type,
 * then hands the list, the type and the replaceExisting flag to QuizRepository.
 */
package app.game

import app.core2.QuizRepository
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResult

class LeaderBoardUpdater(private val appDatabaseRepository: QuizRepository) {
    fun saveEarnings(type: LeaderBoardType, leaderBoardItems: List<EarningsLeaderBoardResult>, replaceExisting: Boolean) {
        // This when has no else branch, so a new LeaderBoardType value stops it compiling until
        // that value is mapped here.
        val weekly = when(type) {
            LeaderBoardType.WEEKLY -> true
            LeaderBoardType.OVERALL -> false
        }

        appDatabaseRepository.replaceEarningsLeaderBoard(
            type, replaceExisting,
            leaderBoardItems.map { it.let { l -> l.isWeekly = weekly; l } }
        )
    }

    fun savePoints(type: LeaderBoardType, leaderBoardItems: List<PointsLeaderBoardResult>, replaceExisting: Boolean) {
        val weekly = when(type) {
            LeaderBoardType.WEEKLY -> true
            LeaderBoardType.OVERALL -> false
        }

        appDatabaseRepository.replacePointsLeaderBoard(
            type, replaceExisting,
            leaderBoardItems.map { it.let { l -> l.isWeekly = weekly; l } }
        )
    }
}
