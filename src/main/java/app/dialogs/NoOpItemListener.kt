package app.dialogs

import android.view.View
import listeners.ItemClickListener

/** An ItemClickListener that ignores clicks unless overridden. */
open class NoOpItemListener : ItemClickListener {
    override fun onItemClick(view: View, position: Int, model: Any?) {}
    override fun onItemChildClick(view: View, position: Int, model: Any?) {}
}
