/*
 * Adds TextView helpers for reading trimmed text and for replacing the right compound drawable
 * with an optionally tinted vector.
 */
package app.extensions

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.core.content.res.ResourcesCompat

val TextView.trimmedText: String
    get() = text.toString().trim()

fun TextView.setRightDrawableWithTint(@DrawableRes drawableRes: Int, @ColorRes tintColor: Int?) {
    val drawable = VectorDrawableCompat.create(resources, drawableRes, context.theme)
    // A null tintColor leaves the drawable untinted.
    tintColor?.let { drawable?.setTint(ResourcesCompat.getColor(resources, it, context.theme)) }

    // Slots 0, 1 and 3 keep the current left, top and bottom drawables, so only the right slot
    // changes; if create returned null, the right drawable is cleared.
    setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3])
}
