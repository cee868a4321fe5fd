package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Create a bitmap of the this drawable with the optional `width`, `height`, and `config`.
 *
 * If this is a [BitmapDrawable] and the all of the optional inputs are null or the same as this
 * drawable then [BitmapDrawable.getBitmap] will be returned directly.
 */
fun Drawable.drawableToBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // Only a BitmapDrawable whose bitmap already has the requested config can skip drawing; any
    // other drawable is rendered onto a new bitmap.
    if (this is BitmapDrawable) {
        val matchingConfig = config == null || bitmap.config === config
        if (matchingConfig) {
            // With the default size arguments this returns the drawable's own bitmap, so recycling
            // or mutating the result also changes the drawable.
            if (width == intrinsicWidth && height == intrinsicHeight) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }
    // Temporarily capture the bounds and then set them back.
    val initialBounds = bounds
    // The bounds Rect is copied into ints because setBounds below changes that same Rect.
    val initialLeft = initialBounds.left
    val initialTop = initialBounds.top
    val initialRight = initialBounds.right
    val initialBottom = initialBounds.bottom
    // Width and height must be positive or createBitmap throws, e.g. a drawable whose intrinsic
    // size is -1 fails with the default arguments.
    return Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
        .also { bitmap ->
            setBounds(0, 0, width, height)
            draw(Canvas(bitmap))
            // Restoring the bounds keeps the drawable laid out as before wherever else it is
            // shown.
            setBounds(initialLeft, initialTop, initialRight, initialBottom)
        }
}
