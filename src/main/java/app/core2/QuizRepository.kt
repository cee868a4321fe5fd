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
        database.getUserDao().addItem(gamePlay)
    }

    val gamePlays: List<GameItem> get() {
        return database.getUserDao().getItems()
    }

    fun deleteGamePlay(id: Int) {
        database.getUserDao().selectIndex(id)
    }

    /**
     * Weekly and overall boards are stored and read separately.
     */
    fun getPointsLeaderBoard(leaderBoardType: LeaderBoardType): Single<List<PointsLeaderBoardResult>> {
        return when (leaderBoardType) {
            LeaderBoardType.WEEKLY -> database.getCreditsDao().getWeeklyPointsLeaderBoard()
            LeaderBoardType.OVERALL -> database.getCreditsDao().getPointsLeaderBoard()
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
                LeaderBoardType.WEEKLY -> database.getCreditsDao().clearWeeklyPointsBoard()
                LeaderBoardType.OVERALL -> database.getCreditsDao().clearPointsBoard()
            }
        }
        // One insert call per row, issued in list order.
        leaderBoard.forEach { pointsLeaderBoardResult ->
            database.getCreditsDao().addPointsResult(pointsLeaderBoardResult)
        }
    }

    fun getEarningsLeaderBoard(leaderBoardType: LeaderBoardType): Single<List<EarningsLeaderBoardResult>> {
        return when (leaderBoardType) {
            LeaderBoardType.WEEKLY -> database.getCreditsDao().getWeeklyEarningsLeaderBoard()
            LeaderBoardType.OVERALL -> database.getCreditsDao().getEarningsLeaderBoard()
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
                LeaderBoardType.WEEKLY -> database.getCreditsDao().clearWeeklyEarningsBoard()
                LeaderBoardType.OVERALL -> database.getCreditsDao().clearEarningsBoard()
            }
        }
        leaderBoard.forEach { result ->
            database.getCreditsDao().addEarningsResult(result = result)
        }
    }

    /**
     * Read and written through the transaction DAO, not the user DAO used for game plays.
     */
    val userInfo: Single<UserInfo> get() {
        return database.getTransactionDao().observeMode()
    }

    fun saveUserInfo(userInfo: UserInfo) {
        database.getTransactionDao().setMode(userInfo)
    }
}
