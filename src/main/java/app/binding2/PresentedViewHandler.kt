/*
 * Base for handlers of a presented view: subclasses must handle launch state, extras and the data
 * URI, and menu selections default to unhandled.
 */
package app.binding2

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

abstract class PresentedViewHandler<PresentedViewType: PresentedView<*, *>>(presentedView: PresentedViewType) {
    abstract fun handleLaunch(savedInstanceState: Bundle?, receivedExtras: Bundle?, data: Uri?)
    open fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }
}
