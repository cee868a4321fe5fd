package com.lorberix.ui.playgame

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lorberix.R
import com.lorberix.models.AmountWithCountry
import com.lorberix.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import server.Game
import server.User
import testing.Program

/**
 * A live game played over the game socket against the stand-in server: rounds, answers, a
 * dash after a wrong answer, then the results; and a player the server does not know goes home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayGameTest {
    @Before
    fun start() {
        Program.start()
        Program.server.roundSeconds = 2
        Program.server.pauseMillis = 1_000
        // the count-down ticks' sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun resetServer() {
        Program.server.roundSeconds = 10
        Program.server.pauseMillis = 2_000
    }

    /** A game that starts in [startInMillis] and is the server's next one. */
    private fun nextGame(startInMillis: Long): Game = synchronized(Program.server.state) {
        Program.server.state.games.forEach { it.startAt = maxOf(it.startAt, System.currentTimeMillis() + 86_400_000) }
        Program.server.state.addGame(startInMillis)
    }

    private fun show(game: Game, guest: Boolean = false): PlayGameActivity = Program.show(PlayGameActivity::class.java,
        PlayGameActivity.newIntent(RuntimeEnvironment.getApplication(), guest, game.id, AmountWithCountry(game.prize), game.prizeType, game.dashesToUse))

    /** Settles until [done] holds, for at most [seconds]. */
    private fun waitUntil(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) Program.settle(200)
        assertTrue("waited $seconds s", done())
    }

    /** The screen [activity] opens within [seconds]. */
    private fun nextScreen(activity: PlayGameActivity, seconds: Int): Intent {
        var started: Intent? = null
        waitUntil(seconds) { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    /** Waits for round [index]'s question with its answers open, and picks [answer]. */
    private fun answer(play: PlayGameActivity, game: Game, index: Int, answer: Int) {
        val options = listOf(R.id.option1View, R.id.option2View, R.id.option3View).map { play.findViewById<View>(it)!! }
        waitUntil(10) { play.findViewById<TextView>(R.id.tv_question)!!.text.toString() == game.questions[index].text && options[0].isEnabled }
        options[answer].performClick()
        Program.settle(300)
    }

    private fun answers(game: Game, user: User) = synchronized(Program.server.state) { game.answers[user.id]?.toMap() }

    @Test
    fun aLiveGameTakesTheAnswersUsesADashForAWrongOneAndEndsOnTheScoreBoard() {
        val user = Program.signIn()
        user.dashes = 1
        Program.prefs().totalDashes = "1"
        val game = nextGame(startInMillis = 1_000)
        synchronized(Program.server.state) { game.players.add(user.id) }
        val play = show(game)
        answer(play, game, 0, game.questions[0].correct)
        Program.savePicture(play, "play-game-round")
        assertEquals(game.questions[0].correct, answers(game, user)!![game.questions[0].id])
        // a wrong answer: when the round is counted, a dash keeps the player in the game
        answer(play, game, 1, (game.questions[1].correct + 1) % 3)
        waitUntil(6) { answers(game, user)!![game.questions[1].id] == -1 }
        assertEquals(0, user.dashes)
        assertEquals("0", Program.prefs().totalDashes)
        answer(play, game, 2, game.questions[2].correct)
        assertEquals("com.lorberix.ui.scoreboard.ScoreBoardActivity", nextScreen(play, 10).component!!.className)
        assertTrue(game.finished)
        assertEquals(1, Program.server.state.winners.count { it.gameId == game.id && it.userId == user.id })
        // the game's log waits for Home to upload it
        assertTrue(Program.prefs().userGamePlayData.contains(game.id))
    }

    @Test
    fun aPlayerWhoDidNotJoinIsSentHome() {
        Program.signIn()
        val game = nextGame(startInMillis = 500)
        val play = show(game)
        assertEquals(HomeActivity::class.java.name, nextScreen(play, 6).component!!.className)
    }

    @Test
    fun aGuestSeesTheQuestionsWithoutAnsweringThenTheWinners() {
        val user = Program.signIn()
        val game = nextGame(startInMillis = 500)
        synchronized(Program.server.state) { game.guests.add(user.id) }
        val play = show(game, guest = true)
        waitUntil(6) { play.findViewById<TextView>(R.id.tv_question)!!.text.toString() == game.questions[0].text }
        val option = play.findViewById<View>(R.id.option1View)!!
        assertFalse(option.isEnabled)
        assertEquals(null, answers(game, user))
        // at the end a guest sees the game's winners
        assertEquals("com.lorberix.ui.gamestats.GameStatsActivity", nextScreen(play, 15).component!!.className)
    }
}
