/*
 * Seeds credit entries with `addCredits` and reads the history list by position. Row 0 holds the
 * total, then comes one row per entry, newest first. The list loads a page at a time as it is
 * scrolled, and the offline test checks the message shown when there is no network.
 */
package com.lorberix.ui.credits_history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program

/** The credit history, its total and its rows, a page at a time. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CreditsHistoryTest {
    @Before
    fun start() {
        Program.start()
    }

    /**
     * The `!!` fails the test if the row has no view with that id.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theHistoryShowsTheTotalThenTheNewestEntriesFirst() {
        val user = Program.signIn("history@example.com")
        Program.server.state.addCredits(user, 10, "purchase")
        Program.server.state.addCredits(user, -1, "game")
        val screen = Program.show(CreditsHistoryActivity::class.java)
        Program.savePicture(screen, "m7-credit-history")
        val list = screen.findViewById<RecyclerView>(R.id.rv_credit_history)!!
        // Two entries plus the total row make 3 items.
        assertEquals(3, list.adapter!!.itemCount)
        // 10 added and 1 spent leave a total of 9.
        assertEquals("9", text(list.getChildAt(0), R.id.tv_total_credit))
        // Newest first: the spent credit (the "used on" row) sits above the earlier purchase.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_used_on), text(list.getChildAt(1), R.id.tv_status))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_purchased_on), text(list.getChildAt(2), R.id.tv_status))
    }

    @Test
    fun sentAndReceivedCreditsShowTheirRows() {
        val friend = Program.signIn("friend@example.com")
        val user = Program.signIn("transfers@example.com")
        // The friend sends the user 3, then the user sends the friend 1. Seen from the user's
        // side, the newer row is "sent" and the older one is "received", for 3.
        Program.server.state.addCredits(friend, -3, "transfer", receiver = user)
        Program.server.state.addCredits(user, -1, "transfer", receiver = friend)
        val screen = Program.show(CreditsHistoryActivity::class.java)
        Program.savePicture(screen, "m7-credit-history-transfers")
        val list = screen.findViewById<RecyclerView>(R.id.rv_credit_history)!!
        assertEquals(screen.getString(R.string.s_sent_on), text(list.getChildAt(1), R.id.tv_status))
        assertEquals(screen.getString(R.string.s_received_on), text(list.getChildAt(2), R.id.tv_status))
        assertEquals("3", text(list.getChildAt(2), R.id.tv_total_credit))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilTheLast() {
        val user = Program.signIn("long-history@example.com")
        repeat(12) { Program.server.state.addCredits(user, 1, "purchase") }
        val list = Program.show(CreditsHistoryActivity::class.java).findViewById<RecyclerView>(R.id.rv_credit_history)!!
        // Twelve entries, yet 11 items at first: the total row plus a first page of 10 entries.
        assertEquals(11, list.adapter!!.itemCount)
        // Scrolling to index 10, the last item held, loads the remaining 2 entries, so 1 + 12 =
        // 13.
        list.scrollToPosition(10)
        Program.settle()
        assertEquals(13, list.adapter!!.itemCount)
        // Scrolling to the end again adds nothing, because no further page exists.
        list.scrollToPosition(12)
        Program.settle()
        assertEquals(13, list.adapter!!.itemCount)
    }

    @Test
    fun withoutANetworkItSaysSo() {
        Program.signIn()
        // The network is cut before the screen opens, so its first load fails and the empty view
        // shows the check-network text.
        Program.goOffline()
        val screen = Program.show(CreditsHistoryActivity::class.java)
        assertEquals(screen.getString(R.string.s_pls_chkenternet), screen.findViewById<TextView>(R.id.tv_no_history)!!.text.toString())
    }
}
