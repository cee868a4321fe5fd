/*
 * Exercises the settings screen's menu rows, icons and logout flow. Each test signs in its own
 * user, opens the screen with Program.show and clicks through Program.settingsRow or view ids.
 * openedBy performs a click, lets 300 ms of queued work run, then takes the next intent the
 * activity started, failing on the !! if none was started. Sound state is read back from both
 * prefs and the icon's drawable resource, and logout is confirmed or declined in the AlertDialog
 * the logout row opens.
 */
package com.lorberix.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.ui.faq.FaqActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.lorberix.ui.notifications.NotificationsActivity
import com.lorberix.ui.rateus.RateUsActivity
import com.lorberix.ui.submitquestion.SubmitQuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.Program

/** The settings screen toggles sound, shares the app, opens the social links and the other screens, and logs out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    @Before
    fun start() {
        Program.start()
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so consecutive calls each
     * see only the intent from their own click.
     */
    private fun openedBy(activity: Activity, click: () -> Unit): Intent {
        click()
        Program.settle(300)
        return shadowOf(activity).nextStartedActivity!!
    }

    @Test
    fun theMenuOpensTheOtherScreens() {
        Program.signIn(email = "menu@example.com")
        val activity = Program.show(SettingsActivity::class.java)
        Program.savePicture(activity, "a11-settings")
        assertTrue(activity.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!.childCount > 1)
        val screens = mapOf(
            R.string.s_submit_question to SubmitQuestionActivity::class.java,
            R.string.s_faq to FaqActivity::class.java,
            R.string.s_rate_us to RateUsActivity::class.java,
        )
        for ((title, screen) in screens) {
            assertEquals(screen.name, openedBy(activity) { Program.settingsRow(activity, activity.getString(title)).performClick() }.component!!.className)
        }
        // These rows are only checked to start some activity; the target class is not compared.
        for (title in listOf(R.string.s_buycredits, R.string.s_how_to_play, R.string.s_earning, R.string.s_valnovia)) {
            openedBy(activity) { Program.settingsRow(activity, activity.getString(title)).performClick() }
        }
        assertEquals(NotificationsActivity::class.java.name,
            openedBy(activity) { activity.findViewById<View>(R.id.iv_noti)!!.performClick() }.component!!.className)
    }

    @Test
    fun theSoundIconTurnsTheSoundsOffAndOn() {
        Program.signIn(email = "sound@example.com")
        val activity = Program.show(SettingsActivity::class.java)
        // Each click on this icon flips prefs.soundsDisabled and swaps the drawable between
        // ic_volume_off and ic_volume_up.
        val icon = activity.findViewById<ImageView>(R.id.iv_right)!!
        icon.performClick()
        Program.settle(300)
        assertTrue(Program.prefs().soundsDisabled)
        assertEquals(R.drawable.ic_volume_off, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        Program.settle(300)
        assertFalse(Program.prefs().soundsDisabled)
        assertEquals(R.drawable.ic_volume_up, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun shareAndSocialLinksLeaveTheApp() {
        Program.signIn(email = "share@example.com")
        val activity = Program.show(SettingsActivity::class.java)
        // Share wraps its intent in a chooser; the inner EXTRA_INTENT carries text containing
        // details?id= followed by the app's package name.
        val chooser = openedBy(activity) { activity.findViewById<View>(R.id.iv_share)!!.performClick() }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=${activity.packageName}"))

        // The link is read from remote config, and a browser is installed so the view intent
        // resolves; the started intent's data must equal the configured address.
        Program.setRemoteConfig("facebookLink", "https://facebook.example/lorberix")
        Program.installBrowser(activity)
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.example/lorberix"))
        assertEquals(browse.data, openedBy(activity) { activity.findViewById<View>(R.id.facebookIcon)!!.performClick() }.data)
    }

    /**
     * Taps logout, confirms in the dialog, then waits until prefs report logged out, since signing
     * out does not finish within the click; the last settle lets the following navigation start.
     */
    private fun confirmLogout(activity: Activity) {
        Program.settingsRow(activity, activity.getString(R.string.s_logout)).performClick()
        Program.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Program.settleUntil { !Program.prefs().isLogin }
        Program.settle(300)
    }

    @Test
    fun logOutEndsTheSessionAndOpensLoginSelectionAsRoot() {
        val user = Program.signIn(email = "logout@example.com")
        val activity = Program.show(SettingsActivity::class.java)
        confirmLogout(activity)
        // Logout clears the token on the server's user record and starts login selection with
        // FLAG_ACTIVITY_CLEAR_TASK set.
        assertEquals("", user.token)
        assertFalse(Program.prefs().isLogin)
        val opened = shadowOf(activity).nextStartedActivity!!
        assertEquals(LoginSelectionActivity::class.java.name, opened.component!!.className)
        assertNotEquals(0, opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun answeringNoKeepsTheSession() {
        val user = Program.signIn(email = "stays@example.com")
        val activity = Program.show(SettingsActivity::class.java)
        Program.settingsRow(activity, activity.getString(R.string.s_logout)).performClick()
        Program.settle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Program.settle()
        // Declining keeps the stored access token equal to the server's and starts no screen.
        assertEquals(user.token, Program.prefs().accessToken)
        assertTrue(Program.prefs().isLogin)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
