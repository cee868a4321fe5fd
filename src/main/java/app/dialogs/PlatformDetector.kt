/*
 * Classifies the device as TABLET or PHONE from the screen diagonal in inches, computed from the
 * default display's pixel size and density.
 */
package app.dialogs

import android.app.Activity
import android.util.DisplayMetrics

import com.lorberix.domain.model.Platform

import kotlin.math.pow

class PlatformDetector(private val activity: Activity) {

    fun detectPlatform(): Platform {
        val display = activity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        val diagonal = diagonalInches(metrics)

        // A diagonal of 7.0 in or more counts as a tablet. For example, 1080x1920 px at 480 dpi is
        // 2.25 by 4 in, a diagonal of about 4.59 in, so PHONE.
        return if (diagonal >= 7.0) Platform.TABLET else Platform.PHONE
    }

    private fun diagonalInches(metrics: DisplayMetrics): Double {
        val widthInches = metrics.widthPixels / metrics.densityDpi.toDouble()
        val heightInches = metrics.heightPixels / metrics.densityDpi.toDouble()
        return kotlin.math.sqrt(widthInches.pow(2) + heightInches.pow(2))
    }
}
