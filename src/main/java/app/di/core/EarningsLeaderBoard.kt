/*
 * Pairs a leaderboard result with its displayed one-based rank.
 */
package app.di.core

import com.lorberix.models.leaderboard.EarningsLeaderBoardResult

data class EarningsLeaderBoard(val rank : Int, val result : EarningsLeaderBoardResult)
