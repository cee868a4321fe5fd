/*
 * Restyles a Snackbar's message and action text colors, optionally sets its background, and
 * returns the same Snackbar for chaining.
 */
package app.extensions

import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lorberix.R
import com.google.android.material.snackbar.Snackbar

fun Snackbar.applyStyle(@ColorRes backgroundColor: Int = 0): Snackbar {
    this.getView().apply {
        // The !! on each lookup throws if the Snackbar's view lacks that text view id.
        findViewById<TextView>(R.id.snackbar_text)!!.setTextColor(Color.WHITE)

        findViewById<TextView>(R.id.snackbar_action)!!.setTextColor(ContextCompat.getColor(context, R.color.c_blue))

        // Zero is the default and leaves the existing background untouched.
        if (backgroundColor != 0) {
            setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        }
    }

    return this
}
