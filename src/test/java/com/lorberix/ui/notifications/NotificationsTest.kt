/*
 * Checks the notifications screen, with a fresh user signed in by email in each test and that
 * user's server notifications set up first. rows reads only the messages of rows that are laid
 * out. The switch tests compare the server user's flag, the stored preference and the switch
 * itself, online and offline.
 */
package com.lorberix.ui.notifications

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program

/** The notifications list pages through the server's list; the switch turns push notifications on and off. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest {
    @Before
    fun start() {
        Program.start(instantSnackbars = true)
    }

    private fun list(activity: NotificationsActivity) = activity.findViewById<RecyclerView>(R.id.rv_notfications)!!

    /** The messages of the rows laid out on screen. */
    private fun rows(activity: NotificationsActivity): List<String> = list(activity).let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_tittle)?.text?.toString() }
    }


    @Test
    fun theListShowsTheUsersNotificationsPageByPage() {
        val user = Program.signIn(email = "notified@example.com")
        // Adding 12 messages to the server's welcome message gives the user 13 notifications.
        for (i in 1..12) Program.server.state.notify(user, "message $i") // after the server's welcome message
        val activity = Program.show(NotificationsActivity::class.java)
        Program.savePicture(activity, "a12-notifications")
        // The newest message comes first.
        assertEquals(listOf("message 12", "message 11", "message 10"), rows(activity).take(3))
        assertEquals(10 + 1, list(activity).adapter!!.itemCount) // a page and the load-more footer

        // Scrolling to position 10 brings the footer into view, which loads the next page.
        // Scrolling to the new end then lays out the oldest message.
        list(activity).scrollToPosition(10)
        Program.settle()
        list(activity).scrollToPosition(list(activity).adapter!!.itemCount - 1)
        Program.settle()
        assertTrue(rows(activity).contains("message 1"))
        // 13 notifications, 12 added plus the welcome message, and the footer row.
        assertEquals(13 + 1, list(activity).adapter!!.itemCount)
    }

    @Test
    fun noNotificationsShowTheEmptyText() {
        val user = Program.signIn(email = "quiet@example.com")
        // Removes all of the user's notifications, the welcome message included, so the server
        // returns an empty list.
        Program.server.state.notifications.removeIf { it.userId == user.id }
        val activity = Program.show(NotificationsActivity::class.java)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_not)!!.visibility)
        assertEquals(View.GONE, list(activity).visibility)
    }

    @Test
    fun theSwitchTurnsPushNotificationsOffOnTheServer() {
        val user = Program.signIn(email = "switch@example.com")
        // With the preference on, the switch opens checked.
        Program.prefs().notificationsEnabled = true
        val activity = Program.show(NotificationsActivity::class.java)
        val switch = activity.findViewById<SwitchCompat>(R.id.notificationsSwitch)!!
        assertTrue(switch.isChecked)

        switch.performClick()
        Program.settle()
        // The server flag, the stored preference and the switch must all end up off.
        assertFalse(user.notificationsOn)
        assertFalse(Program.prefs().notificationsEnabled)
        assertFalse(switch.isChecked)
    }

    @Test
    fun offlineTheSwitchGoesBackAndASnackbarOffersARetry() {
        val user = Program.signIn(email = "offline@example.com")
        Program.prefs().notificationsEnabled = true
        val activity = Program.show(NotificationsActivity::class.java)
        // Going offline only after the screen opens lets the first load succeed, so only the
        // switch's request fails.
        Program.goOffline()
        val switch = activity.findViewById<SwitchCompat>(R.id.notificationsSwitch)!!
        switch.performClick()
        assertEquals(activity.getString(R.string.s_pls_chkenternet), Program.awaitSnackbar(activity))
        // The failed request leaves the server flag on, and the switch returns to checked.
        assertTrue(user.notificationsOn)
        assertTrue(switch.isChecked)
    }
}
