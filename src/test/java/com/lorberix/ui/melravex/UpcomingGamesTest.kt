/*
 * Checks the upcoming games screen against games the test adds to the server; every added game is
 * recorded and removed after the test. Titles are compared as sorted lists, so the order the
 * screen uses does not matter. The expected list also includes any unfinished games the server
 * already had.
 */
package com.lorberix.ui.melravex

import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.models.melravex.MelraVexResult
import net.idik.lib.slimadapter.SlimAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program

/** The upcoming games list shows the server's games that have not finished; offline it says so. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UpcomingGamesTest {
    /**
     * Every game a test adds, so that removeGames can remove it.
     */
    private val added = mutableListOf<server.Game>()

    @Before
    fun start() {
        Program.start()
        Program.signIn()
    }

    @After
    fun removeGames() {
        Program.server.state.games.removeAll(added)
    }

    @Test
    fun upcomingGamesListsTheGamesNotYetFinished() {
        val state = Program.server.state
        // One game starts in an hour with a 500 prize and one starts in two hours but is marked
        // finished, so only the first of the two should be listed.
        added += state.addGame(startInMillis = 3_600_000, prize = 500.0)
        added += state.addGame(startInMillis = 7_200_000).also { it.finished = true }
        val activity = Program.show(MelraVexActivity::class.java)
        Program.savePicture(activity, "g14-upcoming-games")
        val list = activity.findViewById<RecyclerView>(R.id.rv_games)!!
        val titles = (list.adapter as SlimAdapter).data!!.map { (it as MelraVexResult).title }
        assertEquals(state.games.filter { !it.finished }.map { it.name }.sorted(), titles.sorted())
        // More than one child means at least two rows were laid out, not just an empty or loading
        // view.
        assertTrue(list.childCount > 1)
        // The first row shows the credit_required text formatted with 1.
        assertTrue(activity.getString(R.string.credit_required, 1) in Program.texts(list.getChildAt(0)))
    }

    @Test
    fun scrollingToTheEndLoadsEachFurtherPageOnce() {
        val state = Program.server.state
        // 25 games start an hour from now, one minute apart: from 3,600,000 ms up to 3,600,000 +
        // 24 × 60,000 = 5,040,000 ms.
        repeat(25) { added += state.addGame(startInMillis = 3_600_000L + it * 60_000) }
        val activity = Program.show(MelraVexActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rv_games)!!
        // Each round scrolls to the last row and may fetch the next page. A page loaded twice
        // would add duplicate titles to the sorted list, so the assertion below would fail.
        repeat(6) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            Program.settle()
        }
        val titles = (list.adapter as SlimAdapter).data!!.map { (it as MelraVexResult).title }
        assertEquals(state.games.filter { !it.finished }.map { it.name }.sorted(), titles.sorted())
    }

    @Test
    fun offlineTheListSaysToCheckTheConnection() {
        // The app goes offline before the screen opens, so its first load fails.
        Program.goOffline()
        val activity = Program.show(MelraVexActivity::class.java)
        assertTrue(activity.getString(R.string.s_pls_chkenternet) in Program.texts(activity.window.decorView))
        val list = activity.findViewById<RecyclerView>(R.id.rv_games)!!
        val shown = (0 until list.childCount).flatMap { Program.texts(list.getChildAt(it)) }
        // None of the server's game names may appear in any row that was laid out.
        assertTrue(Program.server.state.games.none { it.name in shown })
    }
}
