package app.dialogs

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat

/** A link in a text, in the given colour and without underline. */
class ClickableTextSpan(context: Context, colorRes: Int, private val onClick: () -> Unit) : ClickableSpan() {
    private val color = ContextCompat.getColor(context, colorRes)

    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
