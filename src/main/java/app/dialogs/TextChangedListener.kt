package app.dialogs

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands over the new text once it has changed. */
abstract class TextChangedListener : TextWatcher {
    abstract fun onTextChanged(textChanged: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onTextChanged(s?.toString().orEmpty())
    }
}
