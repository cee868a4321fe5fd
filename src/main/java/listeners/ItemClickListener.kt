package listeners

import android.view.View

/**
 * Clicks on a list's rows, and on a control inside a row.
 */
interface ItemClickListener {
    fun onItemClick(view: View, position: Int, model: Any? = null)
    fun onItemChildClick(view: View, position: Int, model: Any?)
}
