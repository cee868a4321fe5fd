/*
 * Checks how requests built on ApiClient handle the answers of a local GameServer. The server is
 * started before each test and shut down after it. ApiClient runs on a Moshi set up with the app's
 * adapters and on schedulers that never switch threads, so blockingGet and test() see results
 * right away. signIn must run before any request that needs a session. The last test skips it on
 * purpose to get the lost-session path.
 */
package app.network.requests

import android.app.Application
import androidx.preference.PreferenceManager
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.loginprovider.FirebaseLoginRequest
import com.lorberix.models.v2.EnsuresAgentBooleanAdapter
import com.lorberix.models.v2.EnsuresBooleanAdapter
import com.lorberix.models.v2.StringToIntAdapter
import com.lorberix.ui.extensions.UserAuthenticationProblemException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.GameServer

/** How the app's requests treat the server's answers: allowed codes, rejections and a lost session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestErrorsTest {
    private lateinit var server: GameServer
    private lateinit var preferences: SharedPreferencesRepository
    private lateinit var apiClient: ApiClient
    /**
     * Both schedulers are trampolines, so subscribe and observe run on the test thread and each
     * Single has finished before the next line reads it.
     */
    private val schedulers = object : SchedulerProvider {
        override fun mainThread() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
    }

    @Before
    fun setUp() {
        // A fresh local server per test, so no data from one test leaks into the next.
        server = GameServer.startLocal()
        val context = RuntimeEnvironment.getApplication()
        preferences = SharedPreferencesRepository(context, PreferenceManager.getDefaultSharedPreferences(context),
            AppConstants.DEFAULT_DATE_TIME_FORMATTER)
        // Moshi consults adapters in the order they are added, so the three custom adapters win
        // over the reflective KotlinJsonAdapterFactory for the types they handle.
        val moshi = Moshi.Builder().add(StringToIntAdapter()).add(EnsuresBooleanAdapter()).add(EnsuresAgentBooleanAdapter())
            .add(KotlinJsonAdapterFactory()).build()
        apiClient = ApiClient(preferences, moshi, schedulers)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Signs in through ApiClient's own api and stores the returned profile in preferences, where
     * later requests read the session from. The !! throws if the answer has no result.
     */
    private fun signIn() {
        val profile = apiClient.api.signInWithFirebase(FirebaseLoginRequest("id-token", "device", "push", "NGA", "android",
            "ad-id", "ada@example.com", false)).blockingGet().result!!
        preferences.updateProfile(profile)
    }

    @Test
    fun anEmptyPageComesThroughAsTheEndOfTheList() {
        signIn()
        // A page that comes back empty is still a success value carrying code 307, not an error.
        val page = NotificationListRequest(RuntimeEnvironment.getApplication(), apiClient, schedulers, preferences)
            .fetchNotifications(5).blockingGet()
        assertEquals(307, page.code)
    }

    @Test
    fun aRejectedRequestFailsWithTheServersMessage() {
        signIn()
        // single() on errors() fails the test unless exactly one error was emitted.
        val error = CreditSendRequest(RuntimeEnvironment.getApplication(), apiClient, schedulers, preferences)
            .sendCredit("nobody", 5).test().errors().single()
        assertEquals("Username does not exist", error.message)
    }

    @Test
    fun aLostSessionIsReportedAsFatal() {
        // Subscribes to fatalErrors before the request, so an emission made while the request
        // fails is recorded.
        val fatal = apiClient.fatalErrors.test()
        // No signIn here, so the request goes out without a session.
        val error = CreditSendRequest(RuntimeEnvironment.getApplication(), apiClient, schedulers, preferences)
            .sendCredit("bo", 5).test().errors().single()
        assertTrue(error is UserAuthenticationProblemException)
        // The very exception the request failed with is also pushed on fatalErrors.
        fatal.assertValue(error)
    }
}
