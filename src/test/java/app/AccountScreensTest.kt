/*
 * Drives the app's rate-us and push-notification models in Robolectric against a local GameServer,
 * then checks both what the server recorded and what the shared preferences keep. Each test builds
 * the real request classes over one ApiClient whose schedulers are trampolines, so every Rx chain
 * runs on the test thread and blockingGet returns only after the server has answered. The server
 * starts in a field initializer and is shut down after each test; JUnit makes a new instance per
 * test method, so each test gets its own server.
 */
package app

import android.app.Activity
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.network.ApiClient
import app.network.requests.FeedbackRequest
import app.network.requests.NotificationListRequest
import app.network.requests.SettingToggleRequest
import app.notifications.NotificationsInteractor
import app.rateus.di.RateUsModel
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.GameServer

/** Jobs of the account screens whose models compile without the app: rating and push notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountScreensTest {
    private val server = GameServer.startLocal()
    /**
     * setup() takes the plain Activity through create, start and resume, so the request classes
     * get a live Context.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val prefs = SharedPreferencesRepository(activity, activity.getSharedPreferences("account-screens-test", 0),
        AppConstants.DEFAULT_DATE_TIME_FORMATTER)
    /**
     * Trampoline runs each task on the calling thread, so no work is left pending when blockingGet
     * returns.
     */
    private val schedulers = object : SchedulerProvider {
        override fun mainThread(): Scheduler = Schedulers.trampoline()
        override fun io(): Scheduler = Schedulers.trampoline()
    }

    /**
     * Moshi tries adapters in the order they were added, so the three custom adapters are asked
     * before the reflective Kotlin factory.
     */
    private val moshi = Moshi.Builder().add(StringToIntAdapter()).add(EnsuresBooleanAdapter()).add(EnsuresAgentBooleanAdapter())
        .add(KotlinJsonAdapterFactory()).build()
    /**
     * The same prefs instance goes to the ApiClient and to every request and interactor below.
     */
    private val apiClient = ApiClient(prefs, moshi, schedulers)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aLowRatingIsSentAsFeedbackAndRemembered() {
        val model = RateUsModel(FeedbackRequest(activity, apiClient, schedulers, prefs))

        model.rateUs("Too few questions", 3f).blockingGet()

        // The 3f rating reaches the server as Float text, "3.0", paired with the typed feedback.
        assertEquals(listOf("3.0" to "Too few questions"), server.state.ratings)
        assertTrue(prefs.userRatedApp)
    }

    @Test
    fun turningPushNotificationsOffTellsTheServerAndKeepsTheSetting() {
        // The user is created on the server first; copying its id and token into prefs makes the
        // following requests act for that user.
        val user = server.state.signIn("google-code", "ada@example.com", "NGA", false, "device-token")
        prefs.userId = user.id
        prefs.accessToken = user.token
        // Notifications start on, so changeNotificationStatus(false) is a real change.
        prefs.notificationsEnabled = true
        val notifications = NotificationsInteractor(NotificationListRequest(activity, apiClient, schedulers, prefs),
            SettingToggleRequest(activity, apiClient, schedulers, prefs), NetworkConnectivityChecker(activity), prefs)

        notifications.changeNotificationStatus(false).blockingGet()

        // The server's copy and the interactor's observed status must both read off.
        assertFalse(user.notificationsOn)
        assertFalse(notifications.observeNotificationStatus().blockingFirst())
    }
}
