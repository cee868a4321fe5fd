package app.extensions

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Shows a drawable in an image view, tinted with one colour. */
object ImageTintUtils {
    @JvmStatic
    fun setTintedImage(view: ImageView, drawableRes: Int, color: Int) {
        val drawable = ContextCompat.getDrawable(view.context, drawableRes)?.mutate() ?: return
        DrawableCompat.setTint(drawable, color)
        view.setImageDrawable(drawable)
    }
}
