package callbacks

/**
 * The buttons of a dialog: onHide for the confirming one, onNegative for the other.
 */
interface DialogCallback {
    fun onHide()
    fun onNegative()
}
