/*
 * Card number, expiry month, expiry year and CVV, all stored as strings.
 */
package payment

data class Card(
    val cvv: String,
    val expiry_month: String,
    val expiry_year: String,
    val number: String
)
