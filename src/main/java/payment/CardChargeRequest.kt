package payment

/**
 * A charge of amount (in kobo) on one card, under the email it is paid with.
 */
data class CardChargeRequest(
    val email: String,
    val amount: Int,
    val card: Card
)
