package com.lorberix.ui.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.preference.PreferenceManager
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.GameServer
import java.io.File
import java.time.Duration

/**
 * S1: the program starts as Android starts it (the Application, then the launcher Splash) against
 * the stand-in server; Splash routes a new user to login selection and a signed-in one Home, or
 * asks for an update. A picture of the splash screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    companion object {
        private lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer.startLocal()
        }

        private fun savePicture(activity: Activity, name: String) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @After
    fun resetServer() {
        server.state.latestAppVersion = 1
    }

    /** Starts Splash, keeps a picture of it, and returns the screen it opens (null if none). */
    private fun startSplash(): Intent? {
        // The picture is taken before the screen resumes, when its update check and exit animation start.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create().start().postCreate(null).visible()
        shadowOf(Looper.getMainLooper()).idle()
        savePicture(controller.get(), "1-splash")
        val splash = controller.resume().postResume().get()
        for (i in 0 until 30) {
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return null
    }

    @Test
    fun aNewUserGoesFromSplashToLoginSelection() {
        assertEquals(LoginSelectionActivity::class.java.name, startSplash()!!.component!!.className)
    }

    @Test
    fun aSignedInUserGoesFromSplashHome() {
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesRepository(app, PreferenceManager.getDefaultSharedPreferences(app), AppConstants.DEFAULT_DATE_TIME_FORMATTER)
            .isLogin = true
        assertEquals(HomeActivity::class.java.name, startSplash()!!.component!!.className)
    }

    @Test
    fun aNewerVersionOnTheServerAsksForAnUpdateInstead() {
        server.state.latestAppVersion = 2
        assertNull(startSplash())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
