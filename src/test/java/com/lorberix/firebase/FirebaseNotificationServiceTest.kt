/*
 * Drives FirebaseNotificationService the way FCM does, with an Intent through onStartCommand. It
 * checks what the service sends to the server and which notifications it posts. Program.start runs
 * first, then the country code and login flag of the shared AppContainer preferences are saved.
 * They are put back after each test because the service reads them and they outlive the test.
 * Every notification is checked through Robolectric's NotificationManager shadow. Its content
 * PendingIntent is unwrapped to the Intent it would start.
 */
package com.lorberix.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.core2.AppContainer
import com.google.firebase.messaging.FirebaseMessagingService
import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Program

/** A new push token goes to the server; a push message shows a notification that opens the right screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FirebaseNotificationServiceTest {
    /**
     * A getter, so each read goes to AppContainer's current repository.
     */
    private val shared get() = AppContainer.sharedPreferencesRepository
    private var savedCountry = ""
    private var savedLogin = false

    @Before
    fun start() {
        Program.start()
        savedCountry = shared.countryCode
        savedLogin = shared.isLogin
    }

    /** AppContainer's preferences outlive the test (the service reads them), so they get their values back. */
    @After
    fun restore() {
        shared.countryCode = savedCountry
        shared.isLogin = savedLogin
    }

    /** Delivers [intent] to the service as FCM does. */
    private fun deliver(intent: Intent) {
        // Creating the service and calling startCommand hands the intent to the service's message
        // handling, as a delivered FCM event would.
        Robolectric.buildService(FirebaseNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    /** A data message whose "body" holds the JSON the server sends. */
    private fun message(vararg body: Pair<String, Any>) =
        Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("body", JSONObject(body.toMap()).toString())

    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Every notification posted so far, in the test's Application.
     */
    private fun notifications(): List<Notification> = shadowOf(manager).allNotifications

    /** The screen the notification [id] (the message's notification_id) opens. */
    private fun opened(id: Int): Intent = shadowOf(shadowOf(manager).getNotification(id).contentIntent).savedIntent

    @Test
    fun aNewTokenIsSentToTheServer() {
        // The token is written on this server-side user, so the test reads it there.
        val user = Program.signIn(email = "device@example.com")
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "push-token-1"))
        // Polls at most 10 times, settling 200 ms each, and stops early once the user has a token.
        for (i in 0 until 10) if (user.deviceToken.isEmpty()) Program.settle(200)
        assertEquals("push-token-1", user.deviceToken)
        // The service writes through AppContainer, as ApiClient reads from it.
        assertEquals("push-token-1", AppContainer.sharedPreferencesRepository.deviceToken)
    }

    @Test
    fun aMessageOpensHomeForASignedInPlayer() {
        Program.signIn(email = "pushed@example.com")
        // Set so the type 2 message below is not sent to a country-picking screen.
        AppContainer.sharedPreferencesRepository.countryCode = "NGA"
        // A production message of type 2 for a signed-in player, shown as notification 7.
        deliver(message("env" to "production", "type" to 2, "title" to "Game soon", "notification_message" to "Starts in 5 minutes", "notification_id" to 7))
        val notification = notifications().single()
        assertEquals("Game soon", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Starts in 5 minutes", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(HomeActivity::class.java.name, opened(7).component!!.className)
    }

    @Test
    fun linksOffersAndMissingCountriesOpenTheirScreens() {
        Program.signIn(email = "routes@example.com")
        // An empty country code makes the type 3 message open the login selection screen.
        AppContainer.sharedPreferencesRepository.countryCode = ""
        deliver(message("env" to "production", "type" to 3, "title" to "Pick a country", "notification_id" to 1))
        assertEquals(LoginSelectionActivity::class.java.name, opened(1).component!!.className)

        // A type 4 message has no env key. Its link becomes an ACTION_VIEW intent on that URL.
        deliver(message("type" to 4, "title" to "News", "link" to "https://news.example/quiz", "notification_id" to 2))
        assertEquals(Intent.ACTION_VIEW, opened(2).action)
        assertEquals("https://news.example/quiz", opened(2).dataString)

        // An offer arrives as gcm.notification extras instead of a "body" JSON. Its extraInfo is
        // passed on to the credits shop.
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("gcm.notification.title", "Offer")
            .putExtra("gcm.notification.body", "Credits at half price").putExtra("extraInfo", "credits_50"))
        // An offer has no notification_id: it is posted as 0.
        assertEquals(CreditsShopGoogleActivity::class.java.name, opened(0).component!!.className)
        assertEquals("credits_50", opened(0).getStringExtra("extraInfo"))
    }

    @Test
    fun testMessagesAndMessagesForSignedOutUsersShowNothing() {
        // Set before delivering, so each message below is handled as for a signed-out user.
        AppContainer.sharedPreferencesRepository.isLogin = false
        // A staging message shows nothing.
        deliver(message("env" to "staging", "type" to 1, "title" to "Test", "notification_id" to 3))
        // A type 2 message to a signed-out user shows nothing.
        deliver(message("type" to 2, "title" to "For players", "notification_id" to 4))
        // Checked before the type 1 delivery, which does post a notification.
        assertTrue(notifications().isEmpty())
        // Type 1 is posted even while signed out, and it opens home.
        deliver(message("type" to 1, "title" to "For everyone", "notification_id" to 5))
        assertEquals(HomeActivity::class.java.name, opened(5).component!!.className)
    }
}
