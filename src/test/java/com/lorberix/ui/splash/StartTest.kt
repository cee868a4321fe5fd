package com.lorberix.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.lorberix.R
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.Program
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
    @Before
    fun start() {
        Program.start()
    }

    @After
    fun resetServer() {
        Program.server.state.latestAppVersion = 1
    }

    /** Starts Splash, keeps a picture of it, and returns the screen it opens (null if none). */
    private fun startSplash(): Intent? {
        // The picture is taken before the screen resumes, when its update check and exit animation start.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create().start().postCreate(null).visible()
        shadowOf(Looper.getMainLooper()).idle()
        Program.savePicture(controller.get(), "1-splash")
        val splash = controller.resume().postResume().get()
        for (i in 0 until 30) {
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return null
    }

    /** Shows the screen that [intent] opens, keeps a picture of it, and returns it. */
    private fun <T : Activity> show(intent: Intent, type: Class<T>, name: String): T {
        assertEquals(type.name, intent.component!!.className)
        return Program.show(type, intent).also { Program.savePicture(it, name) }
    }

    @Test
    fun aNewUserGoesFromSplashToLoginSelection() {
        val loginSelection = show(startSplash()!!, LoginSelectionActivity::class.java, "2-login-selection")
        assertTrue(loginSelection.findViewById<View>(R.id.facebookLogin)!!.isShown)
        assertEquals("localhost", com.facebook.FacebookSdk.getFacebookDomain())
    }

    @Test
    fun aSignedInUserGoesFromSplashHome() {
        Program.signIn()
        show(startSplash()!!, HomeActivity::class.java, "3-home")
    }

    @Test
    fun aNewerVersionOnTheServerAsksForAnUpdateInstead() {
        Program.server.state.latestAppVersion = 2
        assertNull(startSplash())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
