/*
 * Checks the dashes screen under Robolectric. The setup signs a user in and writes the balance "7"
 * and that user's referral code into the preferences the screen reads, so every test opens
 * DashesActivity on known values. The first test drives the full path: it reads the balance and
 * code, taps share to start a chooser whose text holds the code, and then sees Home start after a
 * pause and resume. The other tests check that skip opens Home and logs an analytics event, and
 * that a plain Intent hides skip so back only closes the screen.
 */
package com.lorberix.ui.dashes

import android.content.Intent
import android.widget.TextView
import app.core2.AppContainer
import com.lorberix.R
import com.lorberix.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import testing.Program

/** The dash balance the app stored, and sharing the app with the user's referral code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DashesTest {
    /**
     * Set in start from the signed-in user, then compared with the shown name and with the shared
     * text.
     */
    private lateinit var referralCode: String

    @Before
    fun start() {
        Program.start()
        val user = Program.signIn(email = "dashes@example.com")
        referralCode = user.referralCode
        // Home stores the profile's balance and code after sign-in; the share use case reads the app-wide preferences.
        Program.prefs().totalDashes = "7"
        AppContainer.sharedPreferencesRepository.referralCode = referralCode
    }

    @Test
    fun theBalanceShowsAndSharingTheCodeGoesOnHome() {
        // The controller is kept because the test pauses and resumes the screen later. settle lets
        // the screen's posted loading finish before any view is read.
        val controller = Robolectric.buildActivity(DashesActivity::class.java, DashesActivity.newIntent(RuntimeEnvironment.getApplication())).setup()
        Program.settle()
        val dashes = controller.get()
        // "7 dashes" comes from the totalDashes value "7" written in start.
        assertEquals("7 dashes", dashes.findViewById<TextView>(R.id.tv_dashes)!!.text.toString())
        // tv_name shows the referral code, not the username.
        assertEquals(referralCode, dashes.findViewById<TextView>(R.id.tv_name)!!.text.toString())

        dashes.findViewById<android.view.View>(R.id.rl_share)!!.performClick()
        // nextStartedActivity pops the earliest started Intent. Here that is a chooser that wraps
        // the real share Intent in EXTRA_INTENT.
        val chooser = shadowOf(dashes).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is passed as the failure message, so a failing run prints what was
        // actually shared.
        assertTrue(shared, shared.contains(referralCode))

        // A pause then a resume is what the screen goes through when the chooser closes. The
        // chooser was already popped, so the next started activity must be Home.
        controller.pause().resume()
        assertEquals(HomeActivity::class.java.name, shadowOf(dashes).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipGoesHomeAndIsLogged() {
        // Program.show is enough here because this test never drives the lifecycle again.
        val dashes = Program.show(DashesActivity::class.java, DashesActivity.newIntent(RuntimeEnvironment.getApplication()))
        Program.savePicture(dashes, "m8-dashes")
        dashes.findViewById<android.view.View>(R.id.skip)!!.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(dashes).nextStartedActivity.component!!.className)
        // ShadowLog collects Log output, and the event name is looked for in the lines tagged
        // FirebaseAnalytics.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("dashes_skip") })
    }

    @Test
    fun withoutTheSkipFlagBackOnlyCloses() {
        // A plain Intent carries none of the extras that newIntent adds, and without them the skip
        // button stays hidden.
        val dashes = Program.show(DashesActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DashesActivity::class.java))
        assertEquals(android.view.View.GONE, dashes.findViewById<android.view.View>(R.id.skip)!!.visibility)
        dashes.findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        assertTrue(dashes.isFinishing)
        // No started activity means back closed the screen and opened nothing else.
        assertEquals(null, shadowOf(dashes).nextStartedActivity)
    }
}
