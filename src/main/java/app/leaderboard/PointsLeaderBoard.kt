/*
 * Pairs a points leaderboard result with its rank number.
 */
package app.leaderboard

import com.lorberix.models.leaderboard.PointsLeaderBoardResult

data class PointsLeaderBoardItem(
    val rank: Int,
    val result: PointsLeaderBoardResult
)
