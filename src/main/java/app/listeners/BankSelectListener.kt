package app.listeners

/**
 * Receives the name and id of the item picked in a list dialog.
 */
interface BankSelectListener {
    fun onSelect(itemName: String, itemId: String)
}
