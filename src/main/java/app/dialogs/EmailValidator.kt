/*
 * Checks an email address by delegating to SnackbarHelper.isValidEmail.
 */
package app.dialogs

object EmailValidator {
    fun isValid(email: String): Boolean = SnackbarHelper.isValidEmail(email)
}
