package com.lorberix.ui.loginselection

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.facebook.AccessToken
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.lorberix.R
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.referral_code.ReferralCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.User
import testing.Program
import java.util.Base64
import java.util.Date

/**
 * Google, Facebook or no account at all -> Firebase (stand-in) -> POST v2/sign-in-firebase -> the
 * profile is stored as a session -> a new user goes on to the referral code screen, a returning one Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginSelectionTest {
    private lateinit var screen: LoginSelectionActivity

    @Before
    fun start() {
        Program.start()
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        screen = Program.show(LoginSelectionActivity::class.java)
    }

    private fun tap(id: Int) {
        screen.findViewById<View>(id)!!.performClick()
        Program.settle()
    }

    /** Answers the sign-in screen the app started for a result, as Android hands its answer back. */
    private fun answer(data: Intent, settle: Boolean = true) {
        val started = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data)
        if (settle) Program.settle() else shadowOf(Looper.getMainLooper()).idle() // a snackbar's time runs out in settle
    }

    /** The user the stored session belongs to, on the server (waits up to 15 s for the session). */
    private fun signedInUser(): User {
        val prefs = Program.prefs()
        for (i in 0 until 30) if (!prefs.isLogin) Program.settle(500)
        assertTrue(prefs.isLogin)
        return Program.server.state.users.single { it.token == prefs.accessToken }
    }

    /** The screen started next (the session is stored on a worker thread before the main thread starts it). */
    private fun nextScreen(): String {
        Program.settleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity.component!!.className
    }

    /** The user comes back to login selection without the app's session (Firebase's user stays signed in). */
    private fun returnToLogin() {
        Program.prefs().isLogin = false
        screen = Program.show(LoginSelectionActivity::class.java)
    }

    @Test
    fun skippingSignsInAnonymouslyAsANewUserAndThenBackIntoThatAccount() {
        val users = Program.server.state.users.size
        tap(R.id.textViewSkip)
        assertEquals(users + 1, Program.server.state.users.size)
        val user = signedInUser()
        assertTrue(user.isNewUser)
        assertEquals(ReferralCodeActivity::class.java.name, nextScreen())
        returnToLogin()
        tap(R.id.textViewSkip)
        assertSame(user, signedInUser())
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }

    @Test
    fun aReturningUserSignsInWithGoogleAndGoesHome() {
        val user = Program.server.state.signIn("", "returning@example.com", "KEN", false, "")
        tap(R.id.googleLogin)
        // The account Google's picker answers with; its ID token carries the account's e-mail.
        val claims = """{"sub":"google-42","email":"returning@example.com"}"""
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + "."
        val account = GoogleSignInAccount.zaa("google-42", idToken, "returning@example.com", "Returning", null, null, null,
            Long.MAX_VALUE / 1000, "google-42", emptySet())
        answer(Intent().putExtra("googleSignInAccount", account))
        assertSame(user, signedInUser())
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }

    @Test
    fun aClosedGooglePickerShowsTheErrorAndSignsNobodyIn() {
        val users = Program.server.state.users.size
        tap(R.id.googleLogin)
        answer(Intent().putExtra("googleSignInStatus", Status(12501)), settle = false)
        assertFalse(Program.prefs().isLogin)
        assertEquals(users, Program.server.state.users.size)
        assertTrue(screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.startsWith("12501"))
    }

    private fun signInWithFacebook() {
        tap(R.id.facebookLogin)
        val request = shadowOf(screen).peekNextStartedActivityForResult().intent
            .getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("fb-token-7", com.facebook.FacebookSdk.getApplicationId(), "fb-7", listOf("public_profile", "email"),
            null, null, null, Date(Long.MAX_VALUE), null, null)
        // The SDK's own (package-private) way to make the answer its login screen returns.
        val createTokenResult = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
        createTokenResult.isAccessible = true
        answer(Intent().putExtra("com.facebook.LoginFragment:Result", createTokenResult.invoke(null, request, token) as Parcelable))
    }

    @Test
    fun facebooksAccessTokenSignsInThroughFirebaseAndThenBackIntoThatAccount() {
        signInWithFacebook()
        val user = signedInUser()
        assertTrue(user.isNewUser)
        assertEquals(ReferralCodeActivity::class.java.name, nextScreen())
        returnToLogin()
        signInWithFacebook()
        assertSame(user, signedInUser())
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }
}
