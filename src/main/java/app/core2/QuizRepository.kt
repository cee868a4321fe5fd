/*
 * Stores game plays, points and earnings leaderboards, and user info in a Room database named
 * "quiz", passing each call to the matching DAO. Leaderboard reads and user info come back as
 * Single. The other calls run synchronously on the caller's thread, which Room permits here
 * through allowMainThreadQueries.
 */
package app.core2

import android.content.Context
import androidx.room.Room
import app.data.GameItem
import app.user.UserInfo
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import com.lorberix.repository.room.AppDataBase
import io.reactivex.Single

class QuizRepository(applicationContext: Context) {
    /**
     * Built on first access. fallbackToDestructiveMigration drops and recreates the tables when a
     * schema version has no migration, losing stored rows.
     */
    private val database by lazy {
        Room.databaseBuilder(applicationContext, AppDataBase::class.java, "quiz")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }

    fun saveGamePlay(gamePlay: GameItem) {
        database.getGamePlayDao().addItem(gamePlay)
    }

    /**
     * This is a getter, so each read queries the DAO again rather than caching.
     */
    val gamePlays: List<GameItem> get() {
        return database.getGamePlayDao().getItems()
    }

    fun deleteGamePlay(id: Int) {
        database.getGamePlayDao().deleteGamePlay(id)
    }

    fun getPointsLeaderBoard(leaderBoardType: LeaderBoardType): Single<List<PointsLeaderBoardResult>> {
        // when is used as an expression here, so a new LeaderBoardType constant will not compile
        // until it gets a branch.
        return when (leaderBoardType) {
            LeaderBoardType.WEEKLY -> database.getLeaderBoardDao().getWeeklyPointsLeaderBoard()
            LeaderBoardType.OVERALL -> database.getLeaderBoardDao().getPointsLeaderBoard()
        }
    }

    fun replacePointsLeaderBoard(
        leaderBoardType: LeaderBoardType,
        clearBefore: Boolean,
        leaderBoard: List<PointsLeaderBoardResult>
    ) {
        // With clearBefore false, the rows are added on top of what the board already holds; with
        // true, the chosen board is emptied first.
        if (clearBefore) {
            when (leaderBoardType) {
                LeaderBoardType.WEEKLY -> database.getLeaderBoardDao().clearWeeklyPointsBoard()
                LeaderBoardType.OVERALL -> database.getLeaderBoardDao().clearPointsBoard()
            }
        }
        // Makes one DAO insert per result, in list order; an empty list inserts nothing.
        leaderBoard.forEach { pointsLeaderBoardResult ->
            database.getLeaderBoardDao().addPointsResult(pointsLeaderBoardResult)
        }
    }

    fun getEarningsLeaderBoard(leaderBoardType: LeaderBoardType): Single<List<EarningsLeaderBoardResult>> {
        return when (leaderBoardType) {
            LeaderBoardType.WEEKLY -> database.getLeaderBoardDao().getWeeklyEarningsLeaderBoard()
            LeaderBoardType.OVERALL -> database.getLeaderBoardDao().getEarningsLeaderBoard()
        }
    }

    fun replaceEarningsLeaderBoard(
        leaderBoardType: LeaderBoardType,
        clearBefore: Boolean,
        leaderBoard: List<EarningsLeaderBoardResult>
    ) {
        // Follows the same clear-then-insert order as the points board, against the earnings
        // tables.
        if (clearBefore) {
            when (leaderBoardType) {
                LeaderBoardType.WEEKLY -> database.getLeaderBoardDao().clearWeeklyEarningsBoard()
                LeaderBoardType.OVERALL -> database.getLeaderBoardDao().clearEarningsBoard()
            }
        }
        leaderBoard.forEach { result ->
            database.getLeaderBoardDao().addEarningsResult(result = result)
        }
    }

    /**
     * Read and written through the user info DAO, not the game play DAO.
     */
    val userInfo: Single<UserInfo> get() {
        return database.getUserInfoDao().observeUserInfo()
    }

    fun saveUserInfo(userInfo: UserInfo) {
        database.getUserInfoDao().saveUserInfo(userInfo)
    }
}
