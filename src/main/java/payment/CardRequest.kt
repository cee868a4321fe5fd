/*
 * Pairs an email address with Card details in one request value.
 */
package payment

data class CardRequest(
    val email: String,
    val card: Card
)
