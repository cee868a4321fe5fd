/*
 * Checks the result screen after a live game: each test adds a game that started a minute ago with
 * a prize of 1000, writes the signed-in user's answers straight into it, finishes it on the
 * server, and then shows ScoreBoardActivity for that game id with cash_prize. The tests check the
 * score and points, whether a prize shows, the prefs' after-game flags and where Back leads, and
 * that an offline screen asks to check the connection.
 */
package com.lorberix.ui.scoreboard

import android.view.View
import android.widget.TextView
import com.lorberix.R
import com.lorberix.ui.gamestats.GameStatsActivity
import com.lorberix.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.Game
import testing.Program

/**
 * After a live game the result screen asks the server for the player's score (user-game-score) and
 * shows the correct answers, the points and the prize; back leads a winner to the winners, others home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveResultTest {
    private lateinit var game: Game

    @Before
    fun start() {
        Program.start()
        // A negative start puts the game one minute in the past.
        game = Program.server.state.addGame(startInMillis = -60_000, prize = 1000.0)
    }

    @After
    fun removeGame() {
        // Removed after each test so games added here do not pile up in the shared server state.
        Program.server.state.games.remove(game)
    }

    /** The signed-in user plays [game], answering [correct] questions right, and the game ends. */
    private fun playAndFinish(correct: Int) {
        val user = Program.signIn()
        game.players += user.id
        // The first correct questions get the right option and the rest (q.correct + 1) % 3, which
        // is another of the three options: with correct = 2 the three answers are right, right,
        // wrong.
        game.answers[user.id] = game.questions.mapIndexed { i, q -> q.id to if (i < correct) q.correct else (q.correct + 1) % 3 }.toMap().toMutableMap()
        Program.server.state.finishGame(game)
    }

    private fun show() = Program.show(ScoreBoardActivity::class.java,
        ScoreBoardActivity.newIntent(RuntimeEnvironment.getApplication(), game.id, null, "cash_prize"))

    private fun text(activity: ScoreBoardActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aWinnerSeesTheScoreAndPrizeThenTheWinners() {
        playAndFinish(correct = 3)
        val activity = show()
        Program.savePicture(activity, "g11-live-result")
        assertEquals("3/3", text(activity, R.id.tv_score_number))
        // Three right answers give 30 points here.
        assertEquals("30", text(activity, R.id.text_view_score_points))
        // Heights above zero show the views were laid out, not just given text.
        assertTrue(activity.findViewById<View>(R.id.text_view_score_points)!!.height > 0 && activity.findViewById<View>(R.id.tv_congo)!!.height > 0)
        // The message shows the actual text on failure; the 1000.0 prize must appear with a
        // grouping comma as 1,000.
        assertTrue(text(activity, R.id.tv_amount), text(activity, R.id.tv_amount).contains("1,000"))
        assertEquals(activity.getString(R.string.you_won), text(activity, R.id.tv_congo))
        assertTrue(Program.prefs().isAfterGame && Program.prefs().isAfterLiveGame)

        activity.onBackPressed()
        // A winner goes from Back to the game's winners.
        assertEquals(GameStatsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPlayerWithoutAPrizeSeesTheAnswersAndGoesHome() {
        playAndFinish(correct = 2)
        val activity = show()
        Program.savePicture(activity, "g11-live-result-lost")
        assertEquals("2/3", text(activity, R.id.tv_score_number))
        assertEquals(activity.getString(R.string.great_try), text(activity, R.id.tv_congo))
        // Without a prize the amount is GONE, so it takes no space.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_amount)!!.visibility)

        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheResultAsksToCheckTheConnection() {
        playAndFinish(correct = 3)
        // Offline before the screen is shown, so its score request finds no network.
        Program.goOffline()
        val activity = show()
        assertTrue(activity.getString(R.string.s_pls_chkenternet) in Program.texts(activity.window.decorView))
        // isAfterLiveGame stays false when the score could not be fetched.
        assertFalse(Program.prefs().isAfterLiveGame)
    }
}
