/*
 * Draws a CircularQuestionBar set to 65 into a 200×200 bitmap with native graphics. It then checks
 * that a point on the right edge is black and one on the left edge is transparent. The bar needs
 * the main looper run for 500 ms between setProgress and draw.
 */
package com.lorberix.customview

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CircularQuestionBarTest {

    @Test
    fun halfOfTheProgressDrawsTheRightHalfOfTheCircle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Shows that the app's resources load under this test setup before the view is built.
        assertEquals("LorbeRix", activity.getString(R.string.app_name))
        val bar = CircularQuestionBar(activity)
        bar.layout(0, 0, 200, 200)
        bar.setProgress(65)
        // Runs the main-looper work due within the next 500 ms, so whatever setProgress posted has
        // run before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))

        // (190, 100) and (10, 100) are 90 px right and left of the centre at mid-height: the right
        // one is drawn, the left one is left empty.
        assertEquals(Color.BLACK, bitmap.getPixel(190, 100))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(10, 100))
    }
}
