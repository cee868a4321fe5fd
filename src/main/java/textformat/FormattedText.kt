package textformat

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Text with simple HTML markup (bold, line breaks, entities) as styled text. */
object FormattedText {
    @JvmStatic
    fun fromMarkup(markup: String, flags: Int): Spanned = HtmlCompat.fromHtml(markup, flags)
}
