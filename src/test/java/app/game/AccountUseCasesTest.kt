/*
 * Runs the sign-in, sound-toggle and share use cases in Robolectric against a local GameServer.
 * Each test shares one plain Activity, a SharedPreferencesRepository on the "account-test" file
 * and trampoline schedulers, so every Rx result is ready as soon as blockingGet or blockingFirst
 * returns. setUp starts a new server and gives the device an ANDROID_ID before any test runs;
 * tearDown shuts that server down. Sign-in goes through ApiClient to the server, while the sound
 * and share cases touch only the preferences and the started activities.
 */
package app.game

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.dialogs.PlatformDetector
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.EnsuresAgentBooleanAdapter
import com.lorberix.models.v2.EnsuresBooleanAdapter
import com.lorberix.models.v2.StringToIntAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.GameServer

/** Sign-in, sound and share use cases of the account screens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountUseCasesTest {
    private lateinit var server: GameServer
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = SharedPreferencesRepository(activity, activity.getSharedPreferences("account-test", 0),
        AppConstants.DEFAULT_DATE_TIME_FORMATTER)
    /**
     * Trampoline schedulers keep each chain on the test thread, so nothing has to be waited for.
     */
    private val schedulers = object : SchedulerProvider {
        override fun mainThread(): Scheduler = Schedulers.trampoline()
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    @Before
    fun setUp() {
        // Started in setUp rather than a field initializer, so the server exists before the
        // ANDROID_ID is written and each test gets its own.
        server = GameServer.startLocal()
        // A device always has an ANDROID_ID; Robolectric starts without one.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun signingInWithAFirebaseTokenSavesTheProfileAsLoggedIn() {
        val moshi = Moshi.Builder().add(StringToIntAdapter()).add(EnsuresBooleanAdapter()).add(EnsuresAgentBooleanAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        // The sign-in is built from real collaborators; SaveUserProfileUseCase shares prefs with
        // it, which is where the asserts below read the saved profile.
        val signIn = SignInByFirebaseAuthUseCase(activity, ApiClient(prefs, moshi, schedulers), schedulers, prefs,
            PlatformDetector(activity), SaveUserProfileUseCase(schedulers, prefs), CountryDetector(activity))

        val profile = signIn.signIn("firebase-id-token", "ada@example.com", true).blockingGet()

        // The token, user id and logged-in flag in prefs must match the profile the server
        // returned.
        assertTrue(profile.isNewUser)
        assertTrue(prefs.isLogin)
        assertEquals(profile.accesstoken, prefs.accessToken)
        assertEquals(profile.userId, prefs.userId)
    }

    @Test
    fun toggleFlipsTheSoundSettingThatTheButtonsRead() {
        val sounds = ToggleSoundsUseCase(prefs)
        // Fresh preferences report sound as enabled.
        assertTrue(sounds.isSoundEnabled().blockingFirst())

        // toggle writes prefs.soundsDisabled, which isSoundEnabled then reads back as its inverse.
        sounds.toggle()

        assertTrue(prefs.soundsDisabled)
        assertFalse(sounds.isSoundEnabled().blockingFirst())
    }

    @Test
    fun theLongShareMessageCarriesTheUsersReferralCode() {
        prefs.referralCode = "ADA42"

        // With false the long share message is sent; the code is read from prefs at the time of
        // sharing.
        ShareAppLinkUseCase(prefs).share(activity, false)

        val chooser = shadowOf(activity).nextStartedActivity
        // The started activity is a chooser that wraps the real send intent in EXTRA_INTENT, so
        // the text is read from that inner intent.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ADA42"))
    }
}
