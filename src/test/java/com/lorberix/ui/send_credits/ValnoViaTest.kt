/*
 * Drives the send-credits screen through its form and confirmation dialog against the test
 * server's state. start creates the receiver directly in the server state, signs the sender in
 * with 20 credits and stores the sender's username in prefs. Each test calls send, then reads
 * either the server-side balances after Program.settle or the snackbar through
 * Program.awaitSnackbar. The refusal tests also check that the sender still holds all 20 credits,
 * so nothing moved.
 */
package com.lorberix.ui.send_credits

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.User
import testing.Program

/** Sending credits to another user by username; the server moves them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ValnoViaTest {
    private lateinit var sender: User
    private lateinit var receiver: User

    @Before
    fun start() {
        Program.start()
        // The receiver is created through the server state alone, while the sender goes through
        // Program.signIn, which also sets the sender's 20 credits.
        receiver = Program.server.state.signIn("", "receiver@example.com", "NGA", false, "")
        sender = Program.signIn(email = "sender@example.com", credits = 20)
        Program.prefs().userName = sender.username
    }


    /** Fills the form, taps send and confirms in the dialog. */
    private fun send(screen: Activity, username: String, credits: String) {
        screen.findViewById<EditText>(R.id.et_user_name)!!.setText(username)
        screen.findViewById<EditText>(R.id.et_credits)!!.setText(credits)
        screen.findViewById<TextView>(R.id.tv_send)!!.performClick()
        // The request goes out only after the dialog's done button is tapped; send does not wait,
        // so callers settle or await the snackbar afterwards.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_done)!!.performClick()
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString()

    @Test
    fun creditsGoToTheOtherUser() {
        val before = receiver.credits
        val screen = Program.show(ValnoViaActivity::class.java)
        Program.savePicture(screen, "m14-send-credits")
        send(screen, receiver.username, "5")
        Program.settle()
        // 20 starting credits minus 5 sent leaves 15, and the receiver gains the same 5.
        assertEquals(15, sender.credits)
        assertEquals(before + 5, receiver.credits)
        assertEquals("You have successfully sent 5 credits to ${receiver.username}", dialogMessage())
    }

    @Test
    fun aTooShortNameIsRefusedBeforeSending() {
        val screen = Program.show(ValnoViaActivity::class.java)
        // A two-letter name is refused before any transfer, as the unchanged balance of 20 shows.
        send(screen, "ab", "5")
        assertEquals("Please enter a valid name", Program.awaitSnackbar(screen))
        assertEquals(20, sender.credits)
    }

    @Test
    fun theUserCannotSendToThemself() {
        val screen = Program.show(ValnoViaActivity::class.java)
        // The upper-cased own username is still refused, so the self-check ignores case.
        send(screen, sender.username.uppercase(), "5")
        assertEquals("You can't send credits to yourself", Program.awaitSnackbar(screen))
        assertEquals(20, sender.credits)
    }

    @Test
    fun anUnknownUsernameIsRefusedByTheServer() {
        val screen = Program.show(ValnoViaActivity::class.java)
        // This name passes the screen's own checks; the refusal message comes back from the
        // server.
        send(screen, "nobody-here", "5")
        assertEquals("Username does not exist", Program.awaitSnackbar(screen))
        assertEquals(20, sender.credits)
    }
}
