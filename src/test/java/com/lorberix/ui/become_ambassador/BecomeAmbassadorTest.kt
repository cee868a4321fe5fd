/*
 * Drives the settings screen to send an ambassador request to Program's server. It then opens
 * BecomeAmbassadorActivity from the Intent that settings started and taps OK to open the training
 * link. Settings rows are found by their text, and the request row's text is read from remote
 * config. The offline test turns the network off after settings is shown, so the tap is what finds
 * no connection.
 */
package com.lorberix.ui.become_ambassador

import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberix.R
import com.lorberix.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Program

/** Asking from settings to become an ambassador sends the request, then the ambassador screen opens the training link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BecomeAmbassadorTest {
    @Before
    fun start() {
        // Snackbars show at once, so awaitSnackbar in the offline test gets the message without
        // waiting.
        Program.start(instantSnackbars = true)
    }

    /**
     * Read on each use, so the row text matches the remote config of the test.
     */
    private val askText get() = FirebaseRemoteConfig.getInstance().getString("ambassadorDescription")

    @Test
    fun theRequestIsSentAndTheScreenOpensTheTrainingLink() {
        val user = Program.signIn(email = "ambassador@example.com")
        Program.setRemoteConfig("ambassadorTrainingLink", "https://training.example/ambassadors") // fetched before the screens open
        val settings = Program.show(SettingsActivity::class.java)
        Program.settingsRow(settings, askText).performClick()
        // Waits until the request flag is stored in preferences. The extra 300 ms lets the rest of
        // the handling finish.
        Program.settleUntil { Program.prefs().agentRequestSent }
        Program.settle(300)
        assertTrue(user.agentRequested)
        // After sending, the row is looked up by the request-sent text.
        Program.settingsRow(settings, settings.getString(R.string.s_request_sent))
        // The !! fails the test if sending didn't start a screen.
        val opened = shadowOf(settings).nextStartedActivity!!
        assertEquals(BecomeAmbassadorActivity::class.java.name, opened.component!!.className)

        // Built from the very Intent that settings started, so any extras it carries reach the
        // screen.
        val ambassador = Robolectric.buildActivity(BecomeAmbassadorActivity::class.java, opened).setup().get()
        assertEquals(ambassador.getString(R.string.s_become_agent), ambassador.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // Done before the tap that opens the training link.
        Program.installBrowser(ambassador)
        ambassador.findViewById<View>(R.id.tv_ok)!!.performClick()
        assertEquals("https://training.example/ambassadors", shadowOf(ambassador).nextStartedActivity?.dataString)
    }

    @Test
    fun offlineNoRequestIsSent() {
        val user = Program.signIn(email = "offline-ambassador@example.com")
        val settings = Program.show(SettingsActivity::class.java)
        // Goes offline only after settings has been shown, so the tap hits the no-connection path.
        Program.goOffline()
        Program.settingsRow(settings, askText).performClick()
        assertEquals(settings.getString(R.string.s_pls_chkenternet), Program.awaitSnackbar(settings))
        assertFalse(user.agentRequested)
        assertFalse(Program.prefs().agentRequestSent)
        // Nothing was started, so no ambassador screen opened.
        assertNull(shadowOf(settings).nextStartedActivity)
    }
}
