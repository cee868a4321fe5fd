package app.dialogs

import callbacks.DialogCallback

/** A DialogCallback whose buttons do nothing unless overridden. */
open class NoOpCallbacks : DialogCallback {
    override fun onHide() {}
    override fun onNegative() {}
}
