/*
 * Drives the profile screen under Robolectric against the test server and checks the server's
 * user, the prefs and the views after each step. Each test first calls open, which signs in a user
 * with its own email, writes the same profile fields to that server user and to the prefs, and
 * then shows ProfileActivity; tap, rows and answer all read the user and screen it sets, so open
 * must come first. Screens the profile starts for a result are answered through answer, which
 * takes the latest such start, so a test must cause that start before calling it. Each tap and
 * answer ends with Program.settle, and the tests read server state and prefs only after it.
 */
package com.lorberix.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.firebase.ui.auth.ui.phone.PhoneActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import server.User
import testing.Program
import java.io.File
import java.util.Base64
import java.util.Date

/**
 * The profile shows what sign-in stored; in edit mode the username, photo and (in Kenya) phone
 * number go to the server through v2/profile-update, and Google or Facebook is linked through
 * v2/firebase-accounts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTest {
    /**
     * Set by open; each test uses a distinct email, so its assertions read its own user's fields.
     */
    private lateinit var user: User
    /**
     * Replaced by open and, in the gallery test, by a second show; the helpers act on whichever
     * activity this holds at the time.
     */
    private lateinit var screen: ProfileActivity

    @Before
    fun start() {
        Program.start()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) } // the buttons' click sound
    }

    /** Signs in a user of its own, with the profile sign-in stores, and opens the profile. */
    private fun open(email: String, country: String = "KEN", phoneCode: String = "", phone: String = "", image: String = "") {
        user = Program.signIn(email = email)
        user.countryCode = country
        user.phoneCode = phoneCode
        user.phone = phone
        user.image = image
        // The prefs get the same values as the server user, so the screen's first display and the
        // server agree before any edit.
        val prefs = Program.prefs()
        prefs.userName = user.username
        prefs.email = email
        prefs.countryCode = country
        prefs.phoneCode = phoneCode
        prefs.phoneNumber = phone
        prefs.profilePic = image
        // Shown last, after both copies are set.
        screen = Program.show(ProfileActivity::class.java)
    }

    /**
     * Clicks a view on the current screen and then calls Program.settle, which the tests rely on
     * before they read server state or prefs.
     */
    private fun tap(id: Int) {
        screen.findViewById<View>(id)!!.performClick()
        Program.settle()
    }

    private fun rows(): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.profileData)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    /**
     * Hidden rows are dropped, so for an NGA profile the labels are Games played, Home country and
     * Email, with no phone row.
     */
    private fun rowsShown() = rows().filter { it.visibility == View.VISIBLE }.map { text(it, R.id.label) to text(it, R.id.value) }

    /** Answers the screen the profile started for a result, as Android hands the answer back. */
    private fun answer(resultCode: Int, data: Intent?) {
        // nextStartedActivityForResult takes the recorded start off the list, so each answer pairs
        // with one start; the phone and Facebook tests only peek at it earlier, leaving it here
        // for this call.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, resultCode, data)
        Program.settle()
    }

    @Test
    fun theProfileShowsWhatSignInStored() {
        // The code and number are stored apart and shown joined: +254 and 712345678 appear as
        // +254712345678.
        open("viewer@example.com", phoneCode = "+254", phone = "712345678")
        assertEquals(user.username, text(screen.window.decorView, R.id.userName))
        // A user with no games shows 0, and the country code KEN is shown as Kenya.
        assertEquals(listOf("Games played" to "0", "Home country" to "Kenya", "Email" to "viewer@example.com",
            "Phone number" to "+254712345678"), rowsShown())
    }

    @Test
    fun onlyAKenyanProfileHasAPhoneNumber() {
        // Edit mode is entered first, because the check is that the phone row stays hidden even in
        // the editable list.
        open("nigerian@example.com", country = "NGA")
        tap(R.id.editProfile)
        assertEquals(listOf("Games played", "Home country", "Email"), rowsShown().map { it.first })
    }

    @Test
    fun aNewUsernameIsSavedOnTheServer() {
        open("renamer@example.com")
        // The same editProfile view enters edit mode and, tapped again, saves; the second tap
        // sends the new name.
        tap(R.id.editProfile)
        screen.findViewById<EditText>(R.id.userNameEdit)!!.setText("renamed42")
        tap(R.id.editProfile)
        // One save must reach the server's user, the prefs and the header alike.
        assertEquals("renamed42", user.username)
        assertEquals("renamed42", Program.prefs().userName)
        assertEquals("renamed42", text(screen.window.decorView, R.id.userName))
    }

    @Test
    fun aTakenUsernameIsRefused() {
        // Created straight in the server's state, so its username already exists when the copycat
        // tries it.
        val other = Program.server.state.signIn("", "original@example.com", "KEN", false, "")
        open("copycat@example.com")
        tap(R.id.editProfile)
        screen.findViewById<EditText>(R.id.userNameEdit)!!.setText(other.username)
        // Clicked without tap's settle; Program.awaitSnackbar reads the refusal instead.
        screen.findViewById<View>(R.id.editProfile)!!.performClick()
        assertEquals("Username already taken", Program.awaitSnackbar(screen))
        assertTrue(user.username != other.username)
        // The edit field is still visible, so the screen stays in edit mode after the refusal.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.userNameEdit)!!.visibility)
    }

    @Test
    fun thePhotoIsRemoved() {
        open("camera-shy@example.com", image = "http://127.0.0.1:1/images/me.png")
        tap(R.id.editProfile)
        tap(R.id.avatarEdit)
        Program.choosePopupItem("Remove photo")
        tap(R.id.editProfile)
        // Both checks come after the save tap, so they cover what the save sent, not just the
        // popup choice.
        assertEquals("", user.image)
        assertEquals("", Program.prefs().profilePic)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoFromTheGalleryIsCroppedUploadedAndShown() {
        open("photographer@example.com")
        tap(R.id.editProfile)
        tap(R.id.avatarEdit)
        Program.choosePopupItem("Choose from gallery")
        val picked = File(screen.cacheDir, "picked.png")
        // A 40x30 solid red picture is written as PNG to the cache dir and handed back as the
        // gallery's answer by file URI.
        val red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picked.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        answer(Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        tap(R.id.editProfile)
        // user.image holds a full URL; removing the server's webUrl gives the key under which the
        // server state keeps the uploaded bytes.
        val uploaded = Program.server.state.images.getValue(user.image.removePrefix(Program.server.webUrl))
        // The 40x30 picture arrives as 30x30, a square on its shorter side.
        assertEquals(30 to 30, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size).let { it.width to it.height })
        screen = Program.show(ProfileActivity::class.java) // opened again, it shows the server's picture
        Program.savePicture(screen, "a7-profile-photo")
        val avatar = (screen.findViewById<ImageView>(R.id.avatar)!!.drawable as BitmapDrawable).bitmap
        // The centre pixel must be red, so the avatar shows the uploaded picture rather than any
        // placeholder.
        assertEquals(Color.RED, avatar.getPixel(avatar.width / 2, avatar.height / 2))
    }

    @Test
    fun aVerifiedKenyanNumberIsAdded() {
        open("caller@example.com")
        tap(R.id.editProfile)
        rows().first { text(it, R.id.label) == "Phone number" }.performClick()
        // The phone sign-in screen (FirebaseUI's, stand-in) verifies the number and answers.
        val phoneScreen = Robolectric.buildActivity(PhoneActivity::class.java, shadowOf(screen).peekNextStartedActivityForResult().intent).setup().get()
        val fields = ArrayList<View>()
        // Exactly one view may show Verify, since single() throws otherwise; the number field is
        // taken as the first child of that button's parent.
        phoneScreen.window.decorView.findViewsWithText(fields, "Verify", View.FIND_VIEWS_WITH_TEXT)
        ((fields.single() as Button).parent as ViewGroup).getChildAt(0).let { (it as EditText).setText("+254712345678") }
        fields.single().performClick()
        Program.settle()
        // The phone screen's own result code and intent are handed back, so the profile parses
        // what that screen returned.
        answer(shadowOf(phoneScreen).resultCode, shadowOf(phoneScreen).resultIntent)
        // The full +254712345678 is split into code and local number, and the prefs keep only the
        // local part.
        assertEquals("+254" to "712345678", user.phoneCode to user.phone)
        assertEquals("712345678", Program.prefs().phoneNumber)
    }

    @Test
    fun googleIsConnectedToTheAccount() {
        open("linker@example.com")
        tap(R.id.googleDisconnected)
        val claims = """{"sub":"google-77","email":"linker@example.com"}"""
        // The token has three dot-separated parts, the claims base64url-encoded without padding in
        // the middle and an empty last part.
        val idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + "."
        val account = GoogleSignInAccount.zaa("google-77", idToken, "linker@example.com", "Linker", null, null, null,
            Long.MAX_VALUE / 1000, "google-77", emptySet())
        // The account is returned under the extra key googleSignInAccount as the Google sign-in
        // screen's answer.
        answer(Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // Linking records google.com in the server's firebaseIntegrations, and the connected view
        // then replaces the disconnected one.
        assertEquals(setOf("google.com"), user.firebaseIntegrations)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.googleConnected)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.googleDisconnected)!!.visibility)
    }

    @Test
    fun facebookIsConnectedToTheAccount() {
        open("friend@example.com")
        tap(R.id.facebookDisconnected)
        // The login request the SDK put into its started intent is read back, so the result is
        // built for that same request.
        val request = shadowOf(screen).peekNextStartedActivityForResult().intent
            .getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("fb-token-8", com.facebook.FacebookSdk.getApplicationId(), "fb-8", listOf("public_profile", "email"),
            null, null, null, Date(Long.MAX_VALUE), null, null)
        // The SDK's own (package-private) way to make the answer its login screen returns.
        val createTokenResult = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
        // setAccessible lifts Java's access check; invoke gets null as its receiver because the
        // method is static.
        createTokenResult.isAccessible = true
        answer(Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", createTokenResult.invoke(null, request, token) as Parcelable))
        // Polls up to 30 times at 500 ms, about 15 s of settling, until the server records the
        // link, then settles once more before the views are checked.
        for (i in 0 until 30) if (user.firebaseIntegrations.isEmpty()) Program.settle(500)
        Program.settle()
        assertEquals(setOf("facebook.com"), user.firebaseIntegrations)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.facebookConnected)!!.visibility)
    }
}
