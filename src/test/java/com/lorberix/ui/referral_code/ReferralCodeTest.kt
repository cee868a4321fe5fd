/*
 * Drives ReferralCodeActivity: submit types a code and taps continue, and the tests check the
 * server's referral link and credits, the snackbar text, and which screen opens next. Friends are
 * created straight in the server state, so their referralCode exists before the invited user signs
 * in. Skipping goes to BuyDashes unless the remote config's referralCodeEnabled is false, in which
 * case it goes Home.
 */
package com.lorberix.ui.referral_code

import android.view.View
import android.widget.EditText
import com.lorberix.R
import com.lorberix.ui.buy_dashes.BuyDashesActivity
import com.lorberix.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Program

/** A new user enters the referral code of the friend who invited them, or skips; then buys dashes (or goes Home). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReferralCodeTest {
    @Before
    fun start() {
        // Snackbar texts are read with Program.awaitSnackbar in the failure tests.
        Program.start(instantSnackbars = true)
    }

    private fun submit(activity: ReferralCodeActivity, code: String) {
        activity.findViewById<EditText>(R.id.referralCode)!!.setText(code)
        activity.findViewById<View>(R.id.continueButton)!!.performClick()
    }


    @Test
    fun theFriendsCodeCreditsTheFriendThenDashesAreOffered() {
        val friend = Program.server.state.signIn("", "friend@example.com", "NGA", false, "")
        // Read before the submit so the check is relative: one referral adds exactly one credit,
        // for example 5 becomes 6.
        val friendCredits = friend.credits
        val user = Program.signIn(email = "invited@example.com")
        val activity = Program.show(ReferralCodeActivity::class.java)
        submit(activity, friend.referralCode)
        Program.settle()
        assertEquals(friend.id, user.referredBy)
        assertEquals(friendCredits + 1, friend.credits)
        val opened = shadowOf(activity).nextStartedActivity!!
        assertEquals(BuyDashesActivity::class.java.name, opened.component!!.className)
        // Continue is enabled again after the request succeeds.
        assertTrue(activity.findViewById<View>(R.id.continueButton)!!.isEnabled)
    }

    @Test
    fun anUnknownCodeShowsTheServersMessage() {
        val user = Program.signIn(email = "mistyped@example.com")
        val activity = Program.show(ReferralCodeActivity::class.java)
        submit(activity, "NOSUCHCODE")
        assertEquals("Invalid referral code", Program.awaitSnackbar(activity))
        // An unknown code leaves referredBy null, starts no screen and keeps skip usable.
        assertNull(user.referredBy)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.findViewById<View>(R.id.skipAhead)!!.isEnabled)
    }

    @Test
    fun offlineTheCodeIsNotSent() {
        val friend = Program.server.state.signIn("", "friend2@example.com", "NGA", false, "")
        val user = Program.signIn(email = "offline-invited@example.com")
        val activity = Program.show(ReferralCodeActivity::class.java)
        // Offline only after the screen is shown, so only the submit meets the missing network.
        Program.goOffline()
        submit(activity, friend.referralCode)
        assertEquals(activity.getString(R.string.s_pls_chkenternet), Program.awaitSnackbar(activity))
        assertNull(user.referredBy)
    }

    @Test
    fun skippingGoesToTheDashesOrHomeAsRemoteConfigSays() {
        Program.signIn(email = "skipper@example.com")
        val activity = Program.show(ReferralCodeActivity::class.java)
        activity.findViewById<View>(R.id.skipAhead)!!.performClick()
        assertEquals(BuyDashesActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
        // The flag is false only for the second click and restored before the assertion;
        // nextStartedActivity still reports the Home start made while it was false.
        Program.setRemoteConfig("referralCodeEnabled", "false")
        activity.findViewById<View>(R.id.skipAhead)!!.performClick()
        Program.setRemoteConfig("referralCodeEnabled", "true")
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
    }
}
