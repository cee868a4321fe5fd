package com.lorberix.ui.splash

import android.os.Looper
import com.lorberix.ui.loginselection.LoginSelectionActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GameServer
import java.time.Duration

/** S1: the program starts as Android starts it, and Splash routes a new user to login selection. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        private lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer.startLocal()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }

    @Test
    fun aNewUserGoesFromSplashToLoginSelection() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        for (i in 0 until 50) {
            if (next != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(LoginSelectionActivity::class.java.name, next!!.component!!.className)
    }
}
