package com.lorberix.ui.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import server.GameServer
import java.time.Duration

/**
 * S1: the program starts as Android starts it, and Splash routes a new user to login selection.
 * A picture of each screen shown goes to target/screens/.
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

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()

        private fun savePicture(activity: Activity, name: String) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screens").mkdirs()
            File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun aNewUserGoesFromSplashToLoginSelection() {
        // The picture is taken before the screen resumes, when its update check and exit animation start.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create().start().postCreate(null).visible()
        shadowOf(Looper.getMainLooper()).idle()
        savePicture(controller.get(), "1-splash")
        val splash = controller.resume().postResume().get()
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
