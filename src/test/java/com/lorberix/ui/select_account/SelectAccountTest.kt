/*
 * Checks the payout-account picker against the test server's state. Each test signs in its own
 * user, replaces that user's bank records with two known ones, opens the screen through
 * Program.show and then drives its rows by clicks. Choosing a row is checked through the finishing
 * result, deleting through the server's remaining records and the list's row count, and the
 * offline case through the snackbar text. Program.settle follows each delete so the server call
 * and the list refresh finish before the asserts read them.
 */
package com.lorberix.ui.select_account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.ui.add_new_bank.AddNewBankActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.User
import server.UserBank
import testing.Program

/** The user's payout accounts from the server; choosing one returns it, deleting one removes it there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SelectAccountTest {
    private lateinit var user: User

    @Before
    fun start() {
        Program.start()
        user = Program.signIn(email = "accounts@example.com")
        // Removing the user's existing banks first fixes the order and count: two records,
        // 0123456789 first and 9876543210 second, so row indexes in the tests map to these.
        val state = Program.server.state
        state.userBanks.removeIf { it.userId == user.id }
        state.userBanks.add(UserBank(state.nextId(), user.id, "0123456789", "Ada Player", "044", true))
        state.userBanks.add(UserBank(state.nextId(), user.id, "9876543210", "Ada Player", "058", false))
    }


    /**
     * Returns only the rows currently attached as children of the RecyclerView, so the count
     * reflects what is laid out rather than the adapter's item count.
     */
    private fun rows(screen: SelectAccountActivity) = screen.findViewById<RecyclerView>(R.id.rv_select_card)!!.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The server's records for this user in insertion order, so index 1 is the second bank added
     * in start.
     */
    private fun myBanks() = Program.server.state.userBanks.filter { it.userId == user.id }

    @Test
    fun choosingAnAccountReturnsItsId() {
        val screen = Program.show(SelectAccountActivity::class.java)
        Program.savePicture(screen, "m12-select-account")
        val second = rows(screen)[1]
        assertEquals("GTBank", second.findViewById<TextView>(R.id.bankName)!!.text.toString())
        // The number shows as four stars plus its last three digits: 9876543210 becomes ****210.
        assertEquals("****210", second.findViewById<TextView>(R.id.accountNumber)!!.text.toString())
        second.performClick()
        assertTrue(screen.isFinishing)
        // The screen finishes with result code 49 and puts the chosen record's id under the bankId
        // extra; both are read from the shadow.
        assertEquals(49, shadowOf(screen).resultCode)
        assertEquals(myBanks()[1].id, shadowOf(screen).resultIntent.getStringExtra("bankId"))
    }

    @Test
    fun deletingAnAccountRemovesItOnTheServer() {
        val screen = Program.show(SelectAccountActivity::class.java)
        rows(screen)[0].findViewById<View>(R.id.deleteAccount)!!.performClick()
        Program.settle()
        // Deleting the first row leaves only 9876543210 on the server and one row on screen.
        assertEquals(listOf("9876543210"), myBanks().map { it.accountNumber })
        assertEquals(1, rows(screen).size)

        rows(screen)[0].findViewById<View>(R.id.deleteAccount)!!.performClick()
        Program.settle()
        // With both accounts deleted the empty-state text shows, and its add link starts the
        // add-bank screen.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_no_card)!!.visibility)
        screen.findViewById<View>(R.id.tv_add_new)!!.performClick()
        assertEquals(AddNewBankActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheListOffersARetry() {
        Program.goOffline()
        val screen = Program.show(SelectAccountActivity::class.java)
        // Offline, no rows load and the snackbar carries the connection message instead.
        assertEquals(0, rows(screen).size)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s_pls_chkenternet),
            screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }
}
