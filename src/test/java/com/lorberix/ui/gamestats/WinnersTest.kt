/*
 * Checks the game stats screen for a finished game. start adds a game that began a minute ago with
 * a prize of 1000, and play adds players with chosen right answers. cleanUp removes the game and
 * those players from the shared server state so they do not leak into other tests. In the first
 * test two players answer 3 right and one answers 2, and only the two show as winners. In the
 * second, one player with 1 right leaves the game with no winners.
 */
package com.lorberix.ui.gamestats

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.models.winnersResponse.WinnerResult
import net.idik.lib.slimadapter.SlimAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.Game
import server.User
import testing.Program

/** The winners of a finished game, with the total prize and their count; a game nobody won says so. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WinnersTest {
    /**
     * Every player that play creates is collected here so that cleanUp can remove them.
     */
    private val users = mutableListOf<User>()
    private lateinit var game: Game

    @Before
    fun start() {
        Program.start()
        Program.signIn()
        // A negative start means the game started 60 000 ms, one minute, before now.
        game = Program.server.state.addGame(startInMillis = -60_000, prize = 1000.0)
    }

    @After
    fun cleanUp() {
        Program.server.state.games.remove(game)
        Program.server.state.users.removeAll(users)
    }

    /** Adds a player who answers [correct] of the game's questions right. */
    private fun play(name: String, correct: Int) {
        // The username is set to the given name because the winners list shows it.
        val user = Program.server.state.signIn("", "$name@example.com", "NGA", false, "").also { it.username = name; users += it }
        game.players += user.id
        // Questions before index [correct] get q.correct, and the rest get (q.correct + 1) % 3.
        // For options 0 to 2 that is always another option; for example, correct 2 gives 0.
        game.answers[user.id] = game.questions.mapIndexed { i, q -> q.id to if (i < correct) q.correct else (q.correct + 1) % 3 }.toMap().toMutableMap()
    }

    private fun show() = Program.show(GameStatsActivity::class.java,
        GameStatsActivity.newIntent(RuntimeEnvironment.getApplication(), game.id, null, "cash_prize"))

    @Test
    fun theWinnersShareThePrize() {
        play("ada", 3); play("bola", 3); play("chidi", 2)
        // The game is finished before the screen opens, so the screen reads final results.
        Program.server.state.finishGame(game)
        val activity = show()
        Program.savePicture(activity, "g12-winners")
        val list = activity.findViewById<RecyclerView>(R.id.rv_prize)!!
        // Reading the adapter's data instead of its views also counts rows that were not laid out.
        val winners = (list.adapter as SlimAdapter).data!!.map { it as WinnerResult }
        // The names are sorted because the test does not fix the list's order.
        assertEquals(listOf("ada", "bola"), winners.map { it.name!! }.sorted())
        assertEquals("2 winners", activity.findViewById<TextView>(R.id.tv_total_winners)!!.text.toString())
        // contains leaves the currency sign and any other text around the amount unchecked.
        assertTrue(activity.findViewById<TextView>(R.id.tv_prize_amount)!!.text.toString().contains("1,000"))
    }

    @Test
    fun aGameNobodyWonShowsNoWinners() {
        play("dayo", 1)
        Program.server.state.finishGame(game)
        val activity = show()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_winner)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_prize)!!.visibility)
    }
}
