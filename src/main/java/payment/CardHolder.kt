/*
 * Serializable card details together with the holder's first and last name.
 */
package payment

import java.io.Serializable

class CardHolder(
    val firstName: String,
    val lastName: String,
    val cardNumber: String,
    val month: String,
    val year: String,
    val cvv: String
) : Serializable
