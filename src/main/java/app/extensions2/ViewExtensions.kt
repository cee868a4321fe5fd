package app.extensions2

import android.text.Spannable
import android.text.SpannableString
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout

/** Sets the span on the first occurrence of text; nothing happens when text isn't there. */
fun SpannableString.applySpan(text: String, span: () -> Any) {
    val start = indexOf(text)
    if (start >= 0) setSpan(span(), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Colours the text of a tab whose custom view is a TextView. */
fun TabLayout.Tab.applyTabTextColor(colorRes: Int) {
    (customView as? TextView)?.let { it.setTextColor(ContextCompat.getColor(it.context, colorRes)) }
}

/** Loads the image at a URL or file path into this view. */
fun ImageView.loadImagePath(path: String?) {
    Glide.with(this).load(path).into(this)
}
