package app.core2

import android.content.Context
import androidx.room.Room
import app.models.GameItem
import app.models.UserInfo
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import com.lorberix.repository.room.AppDataBase
import io.reactivex.Single

class QuizRepository(applicationContext: Context) {
    /**
     * Built on first use. A schema version change wipes all stored data. Main-thread queries are
     * allowed, so every method here blocks the calling thread.
     */
    private val database by lazy {
        Room.databaseBuilder(applicationContext, AppDataBase::class.java, "quiz")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }

    fun saveGamePlay(gamePlay: GameItem) {
        database.getUserDao().insertGamePlay(gamePlay)
    }

    fun getGamePlays(): List<GameItem> {
        return database.getUserDao().getGamePlays()
    }

    fun deleteGamePlay(id: Int) {
        database.getUserDao().deleteGamePlay(id)
    }

    /**
     * Weekly and overall boards are stored and read separately.
     */
    fun getPointsLeaderBoard(leaderBoardType: LeaderBoardType): Single<List<PointsLeaderBoardResult>> {
        return when (leaderBoardType) {
            LeaderBoardType.WEEKLY -> database.getCreditsDao().getWeeklyPoints()
            LeaderBoardType.OVERALL -> database.getCreditsDao().getOverallPoints()
        }
    }

    fun replacePointsLeaderBoard(
        leaderBoardType: LeaderBoardType,
        clearBefore: Boolean,
        leaderBoard: List<PointsLeaderBoardResult>
    ) {
        // Without clearBefore, existing rows stay and the new rows are inserted over them. With
        // clearBefore and an empty list, the board ends up empty.
        if (clearBefore) {
            when (leaderBoardType) {
                LeaderBoardType.WEEKLY -> database.getCreditsDao().clearWeeklyPoints()
                LeaderBoardType.OVERALL -> database.getCreditsDao().clearOverallPoints()
            }
        }
        // One insert call per row, issued in list order.
        leaderBoard.forEach { pointsLeaderBoardResult ->
            database.getCreditsDao().insertPoints(pointsLeaderBoardResult)
        }
    }

    fun getEarningsLeaderBoard(leaderBoardType: LeaderBoardType): Single<List<EarningsLeaderBoardResult>> {
        return when (leaderBoardType) {
            LeaderBoardType.WEEKLY -> database.getCreditsDao().getWeeklyEarnings()
            LeaderBoardType.OVERALL -> database.getCreditsDao().getOverallEarnings()
        }
    }

    fun replaceEarningsLeaderBoard(
        leaderBoardType: LeaderBoardType,
        clearBefore: Boolean,
        leaderBoard: List<EarningsLeaderBoardResult>
    ) {
        // Same rules as the points board: without clearBefore, old rows stay; clearing with an
        // empty list empties the board.
        if (clearBefore) {
            when (leaderBoardType) {
                LeaderBoardType.WEEKLY -> database.getCreditsDao().clearWeeklyEarnings()
                LeaderBoardType.OVERALL -> database.getCreditsDao().clearOverallEarnings()
            }
        }
        leaderBoard.forEach { result ->
            database.getCreditsDao().insertEarnings(result = result)
        }
    }

    /**
     * Read and written through the transaction DAO, not the user DAO used for game plays.
     */
    fun getUserInfo(): Single<UserInfo> {
        return database.getTransactionDao().getUserInfo()
    }

    fun saveUserInfo(userInfo: UserInfo) {
        database.getTransactionDao().insertUserInfo(userInfo)
    }
}
