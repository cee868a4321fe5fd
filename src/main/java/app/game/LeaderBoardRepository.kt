/*
 * Gives callers the earnings and points leaderboards stored in QuizRepository as Singles. A screen
 * can request either kind, weekly or overall, without handling threads itself.
 */
package app.game

import app.core2.QuizRepository
import app.schedulers.SchedulerProvider
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import io.reactivex.Single

class LeaderBoardRepository(
    private val appDatabaseRepository: QuizRepository,
    private val rxSchedulers: SchedulerProvider
) {
    /**
     * Both queries pass type through unchanged and apply rxSchedulers.io(), then
     * rxSchedulers.mainThread(), in that order.
     */
    fun getEarningsLeaderBoard(type: LeaderBoardType):
        Single<List<EarningsLeaderBoardResult>> = appDatabaseRepository
        .getEarningsLeaderBoard(type)
        .subscribeOn(rxSchedulers.io())
        .observeOn(rxSchedulers.mainThread())

    /**
     * This follows the same pattern as the earnings query; only the repository call and the result
     * type differ.
     */
    fun getPointsLeaderBoard(type: LeaderBoardType):
        Single<List<PointsLeaderBoardResult>> = appDatabaseRepository
            .getPointsLeaderBoard(type)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
}
