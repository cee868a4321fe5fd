/*
 * Exercises QuizRepository over its Room database on the test application: practice-game rows, the
 * weekly and overall points and earnings leaderboards, reopening the database file, and reading
 * user info when none was saved. Each test builds its repository from a fresh instance, and the
 * expected ids 1 and 2 show the tests rely on the table starting empty. The two helpers build one
 * leaderboard row with fixed points or earning that differs only by name and weekly flag, so the
 * asserts can tell rows apart by name alone.
 */
package app.core2

import android.app.Application
import androidx.room.EmptyResultSetException
import org.robolectric.RuntimeEnvironment
import app.data.GameItem
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuizRepositoryTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val repository = QuizRepository(context)

    /**
     * Every points row carries "10" points; only the name and weekly flag vary.
     */
    private fun points(name: String, weekly: Boolean) = PointsLeaderBoardResult().apply {
        userName = name
        totalPoints = "10"
        isWeekly = weekly
    }

    private fun earnings(name: String, weekly: Boolean) = EarningsLeaderBoardResult().apply {
        userName = name
        totalEarning = "5"
        isWeekly = weekly
    }

    @Test
    fun practiceGameRowsAreStoredReadBackAndDeletedById() {
        // Id 0 is passed in; the repository hands back ids 1 and 2 in insert order, which
        // deleteGamePlay then uses.
        repository.saveGamePlay(GameItem(0, "u1", 7L, 4, 5, "1700000000", "sig-a"))
        repository.saveGamePlay(GameItem(0, "u1", 8L, null, 5, "1700000100", "sig-b"))

        val stored = repository.gamePlays
        assertEquals(listOf(1, 2), stored.map { it.id })
        assertEquals(GameItem(1, "u1", 7L, 4, 5, "1700000000", "sig-a"), stored[0])
        // A null score is stored and read back as null, not turned into 0.
        assertEquals(null, stored[1].score)

        // Deleting id 1 leaves only the second row, whose signature is "sig-b".
        repository.deleteGamePlay(1)
        assertEquals(listOf("sig-b"), repository.gamePlays.map { it.signature })
    }

    @Test
    fun weeklyAndOverallPointsBoardsAreKeptApart() {
        // The second argument is clearBefore: true empties only the board of the given type before
        // the rows are written.
        repository.replacePointsLeaderBoard(LeaderBoardType.WEEKLY, true, listOf(points("week", true)))
        repository.replacePointsLeaderBoard(LeaderBoardType.OVERALL, true, listOf(points("all", false)))

        // Each read filters by board type, so a weekly row never shows up on the overall board.
        assertEquals(listOf("week"), repository.getPointsLeaderBoard(LeaderBoardType.WEEKLY).blockingGet().map { it.userName })
        assertEquals(listOf("all"), repository.getPointsLeaderBoard(LeaderBoardType.OVERALL).blockingGet().map { it.userName })

        // Clearing the weekly board before a new page leaves the overall board as it was.
        repository.replacePointsLeaderBoard(LeaderBoardType.WEEKLY, true, listOf(points("week2", true)))
        assertEquals(listOf("week2"), repository.getPointsLeaderBoard(LeaderBoardType.WEEKLY).blockingGet().map { it.userName })
        assertEquals(listOf("all"), repository.getPointsLeaderBoard(LeaderBoardType.OVERALL).blockingGet().map { it.userName })
    }

    @Test
    fun weeklyAndOverallEarningsBoardsAreKeptApart() {
        repository.replaceEarningsLeaderBoard(LeaderBoardType.WEEKLY, true, listOf(earnings("week", true)))
        repository.replaceEarningsLeaderBoard(LeaderBoardType.OVERALL, true, listOf(earnings("all", false)))
        // Without clearBefore the next page is added to the rows already stored.
        repository.replaceEarningsLeaderBoard(LeaderBoardType.OVERALL, false, listOf(earnings("all2", false)))

        // Weekly still holds its one row, while overall holds the first page followed by the
        // appended page.
        assertEquals(listOf("week"), repository.getEarningsLeaderBoard(LeaderBoardType.WEEKLY).blockingGet().map { it.userName })
        assertEquals(listOf("all", "all2"), repository.getEarningsLeaderBoard(LeaderBoardType.OVERALL).blockingGet().map { it.userName })

        // Clearing with an empty list leaves an empty board, and reading it gives an empty list
        // rather than an error.
        repository.replaceEarningsLeaderBoard(LeaderBoardType.OVERALL, true, emptyList())
        assertEquals(emptyList<String>(), repository.getEarningsLeaderBoard(LeaderBoardType.OVERALL).blockingGet())
        // Clearing the overall board did not touch the weekly one.
        assertEquals(1, repository.getEarningsLeaderBoard(LeaderBoardType.WEEKLY).blockingGet().size)
    }

    @Test
    fun storedRowsSurviveReopeningTheDatabase() {
        repository.saveGamePlay(GameItem(0, "u1", 7L, 4, 5, "1700000000", "sig-a"))

        // A second repository opens the file again, so Room checks the stored schema and hash.
        assertEquals(listOf("sig-a"), QuizRepository(context).gamePlays.map { it.signature })
    }

    /**
     * Room's Single queries signal an empty result by failing with EmptyResultSetException, which
     * blockingGet rethrows.
     */
    @Test(expected = EmptyResultSetException::class)
    fun readingUserInfoBeforeAnyIsSavedFails() {
        repository.userInfo.blockingGet()
    }
}
