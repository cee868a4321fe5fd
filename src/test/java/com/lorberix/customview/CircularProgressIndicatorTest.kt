/*
 * Draws a CircularProgressIndicator at 5 of 20 (a quarter) into a 200×200 bitmap with native
 * graphics. It then reads two pixels: one in the filled arc and one on the unfilled track.
 */
package com.lorberix.customview

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CircularProgressIndicatorTest {

    @Test
    fun aQuarterOfTheRoundFillsTheRingFromTwelveToThreeOClock() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ring = CircularProgressIndicator(activity)
        ring.layout(0, 0, 200, 200)
        ring.setProgressColor(Color.RED)
        // 5 of 20 is a quarter, 90° of arc.
        ring.setProgress(5, 20)

        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        ring.draw(Canvas(bitmap))

        // The ring is 12 px wide at mdpi; the top right quarter is filled and the left side shows
        // only the faint track.
        assertEquals(Color.RED, bitmap.getPixel(164, 36))
        // (6, 100) sits on the left side at nine o'clock, outside the filled quarter. Only the
        // track shows there, with alpha 0x33, 51 of 255, or 20%.
        assertEquals(0x33, Color.alpha(bitmap.getPixel(6, 100)))
    }
}
