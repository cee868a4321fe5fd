/*
 * Saves two dashboard infos for the same user through UserInfoSaver and reads back the one row
 * QuizRepository keeps.
 */
package app.game

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.core2.QuizRepository
import com.lorberix.models.gameDetailsHome.GameDetailsUserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserInfoSaverTest {

    @Test
    fun dashboardInfoIsSavedPerUserAndReadBack() {
        val repository = QuizRepository(RuntimeEnvironment.getApplication())
        val saver = UserInfoSaver(repository)
        // The first save sets only the credits; the second replaces its values.
        saver.saveUserInfo(GameDetailsUserInfo().apply { userId = "u1"; totalCredits = "3" })
        saver.saveUserInfo(GameDetailsUserInfo().apply {
            userId = "u1"
            totalCredits = "12"
            totalEarning = ""
            highestScorePercentage = 80.0
            dashEarned = 2
            creditsEarned = true
            weeklyPoints = "40"
        })

        // The second save replaces the user's row.
        val info = repository.userInfo.blockingGet()
        assertEquals("u1", info.userId)
        assertEquals("12", info.userCredit)
        // An empty earning text is stored as "0".
        assertEquals("0", info.userEarnings)
        // The Double 80.0 is stored as its text "80.0".
        assertEquals("80.0", info.userHighScore)
        assertEquals(2, info.userDashEarned)
        assertEquals(true, info.userCreditClaimed)
        // Points were never set, so they read "0", while weeklyPoints "40" goes to the weekly
        // field.
        assertEquals("0", info.userPoints)
        assertEquals("40", info.userWeeklyPoints)
    }
}
