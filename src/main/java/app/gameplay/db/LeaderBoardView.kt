/*
 * A Room DAO for four leaderboards, all-time and weekly for both earnings and points. Each has its
 * own read method, which returns a Single list, and its own clear method. Rows are added one at a
 * time through a single add method per board type.
 */
package app.gameplay.db

import androidx.room.Dao
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import io.reactivex.Single

/**
 * The points_leaderboard and earnings_leaderboard tables, each split by isWeekly. LeaderBoardDao
 * is its implementation.
 */
@Dao
interface LeaderBoardView {
    fun getEarningsLeaderBoard(): Single<List<EarningsLeaderBoardResult>>

    fun getWeeklyEarningsLeaderBoard(): Single<List<EarningsLeaderBoardResult>>

    fun getWeeklyPointsLeaderBoard(): Single<List<PointsLeaderBoardResult>>

    fun getPointsLeaderBoard(): Single<List<PointsLeaderBoardResult>>

    fun addEarningsResult(result: EarningsLeaderBoardResult)

    fun addPointsResult(result: PointsLeaderBoardResult)

    fun clearPointsBoard()

    fun clearWeeklyPointsBoard()

    fun clearWeeklyEarningsBoard()

    fun clearEarningsBoard()
}
