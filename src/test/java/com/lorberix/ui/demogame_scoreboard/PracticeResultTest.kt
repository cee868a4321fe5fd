/*
 * Checks the practice game's result screen against a fixed points configuration: 1 point for
 * taking part, 10 per correct answer, and a multiplier of 2. Each test opens the same result of 2
 * right out of 3 at 66.5 percent. Online, the screen shows and records 21 points, which is 1 + 2 ×
 * 10. After the ad flow, the server adds another 21 and a dialog names the doubled 42. Offline,
 * the user's points stay unchanged and a single game play row is kept in QuizRepository, with the
 * score also stored in the preferences.
 */
package com.lorberix.ui.demogame_scoreboard

import android.widget.TextView
import app.core2.QuizRepository
import com.lorberix.R
import com.lorberix.models.pointsconfiguration.PointConfig
import com.lorberix.models.pointsconfiguration.PointConfigResult
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.scarlet.messageType.Winners
import com.lorberix.models.scoreboard.ScoreBoardResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import server.User
import testing.Program

/**
 * A practice game's result records the points on the server (v2/points/record-practice-game), or keeps
 * the game in the database when offline; after a rewarded ad the points are doubled (v2/points/multiply).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PracticeResultTest {
    /**
     * The server-side record. Its points are read directly to see what the screen's calls changed.
     */
    private lateinit var user: User
    /**
     * Taken at sign-in so that every assertion is relative to whatever balance the user started
     * with.
     */
    private var pointsBefore = 0

    @Before
    fun start() {
        Program.start()
        user = Program.signIn()
        pointsBefore = user.points
        val app = RuntimeEnvironment.getApplication()
        // the buttons' click sound, as the media player finds it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.click_sound}"), ShadowMediaPlayer.MediaInfo(100, 0))
        // Written before any screen opens, so the result screen picks up this practice
        // configuration from the preferences.
        Program.prefs().setPointsConfig(PointConfigResult(practice = PointConfig(participation = 1, correctAnswer = 10, booster = 5, multiplier = 2)))
    }

    /** The screen a practice game ends on, with 2 of 3 answers right. */
    private fun resultIntent() = DemoGameScoreBoardActivity.newIntent(RuntimeEnvironment.getApplication(), "1",
        GameResultsData(Winners(emptyList(), "0"), ScoreBoardResult(correctCount = "2", totalQuestions = "3", scorePercentage = 66.5)), true, "")

    @Test
    fun theResultIsRecordedAndAnAdDoublesThePoints() {
        // The controller is kept because the ad flow below needs pause and resume.
        val controller = Robolectric.buildActivity(DemoGameScoreBoardActivity::class.java, resultIntent()).setup()
        Program.settle()
        val activity = controller.get()
        Program.savePicture(activity, "g10-practice-result")
        // 21 is participation 1 plus 2 correct answers at 10 each.
        assertEquals("21", activity.findViewById<TextView>(R.id.textViewTotalPoints)!!.text.toString())
        assertEquals(pointsBefore + 21, user.points)
        // 66.5 is shown with two decimals, as "66.50%".
        assertEquals("66.50%", activity.findViewById<TextView>(R.id.textViewScore)!!.text.toString())

        val extraPoints = activity.findViewById<android.view.View>(R.id.getExtraPoints)!!
        // A height above zero shows the extra-points button was laid out and visible, not only
        // present in the layout.
        assertTrue(extraPoints.height > 0)
        extraPoints.performClick()
        Program.settle(300)
        // No ad is loaded in the test, so the tap ends in the no_ads_available toast. The closing
        // of a watched ad is then driven by hand.
        assertEquals(activity.getString(R.string.no_ads_available), ShadowToast.getTextOfLatestToast())
        // As the ad SDK does when a video was watched: the screen is covered, the ad closes, the screen resumes.
        controller.pause()
        // The close callback is called while the screen is paused, which matches the order of the
        // existing comment.
        activity.scoreBoardPresenter.onInterstitialAdClosed()
        controller.resume()
        Program.settle()
        // The recorded 21, plus another 21 from the doubling.
        assertEquals(pointsBefore + 2 * 21, user.points)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // 42 is 21 times the multiplier of 2.
        assertEquals("You earned 42 points!", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun offlineTheGameIsKeptForLater() {
        // The test goes offline before the screen opens, so the screen's record call cannot reach
        // the server.
        Program.goOffline()
        Program.show(DemoGameScoreBoardActivity::class.java, resultIntent())
        assertEquals(pointsBefore, user.points)
        // single() also fails unless exactly one game play was kept.
        val kept = QuizRepository(RuntimeEnvironment.getApplication()).gamePlays.single()
        // 2 and 3 come from the intent's correctCount and totalQuestions strings, stored as
        // numbers.
        assertEquals(listOf(user.id, 2, 3), listOf(kept.userId, kept.score, kept.totalQuestions))
        // The score is kept in the preferences as a string.
        assertEquals("2", Program.prefs().score)
    }
}
