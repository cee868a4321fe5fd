/*
 * Attaches a no-argument lambda as a view's click handler, ignoring the clicked view.
 */
package app.dialogs

import android.view.View

object ViewClickUtil {
    fun setClickListener(view: View, listener: () -> Unit) {
        view.setOnClickListener { listener() }
    }
}
