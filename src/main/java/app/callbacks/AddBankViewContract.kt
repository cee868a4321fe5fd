package app.callbacks

/**
 * A screen that adds a bank account and shows the bank list's messages, such as a failed load.
 */
interface AddBankViewContract {
    fun showMessage(message: String)
}
