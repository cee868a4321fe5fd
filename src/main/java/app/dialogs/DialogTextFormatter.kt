package app.dialogs

import androidx.core.text.HtmlCompat
import textformat.FormattedText

/** Dialog titles and messages from the server may carry simple HTML markup. */
object DialogTextFormatter {
    @JvmStatic
    fun format(text: String): CharSequence = FormattedText.fromMarkup(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
