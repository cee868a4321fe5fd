/*
 * Charge of an integer amount, tied to an email and a ChargeBank.
 */
package payment

import com.lorberix.models.ChargeBank

data class ChargeRequest(
    val email: String,
    val amount: Int,
    val bank: ChargeBank
)
