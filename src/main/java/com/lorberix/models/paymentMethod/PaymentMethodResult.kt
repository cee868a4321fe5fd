/*
 * Holds one saved payment method read from JSON, with both card fields and bank account fields on
 * the same type, any of which may be null.
 */
package com.lorberix.models.paymentMethod

import com.squareup.moshi.Json

class PaymentMethodResult {
    @Json(name = "account_no")
    var accountNo: String? = null
    @Json(name = "bank_code")
    var bankCode: String? = null
    @Json(name = "bank_name")
    var bankName: String? = null
    @Json(name = "card_id")
    var cardId: String? = null
    @Json(name = "card_name")
    var cardName: String? = null
    @Json(name = "card_number")
    var cardNumber: String? = null
    @Json(name = "created_at")
    var createdAt: String? = null
    /**
     * The default flag arrives as a string, so callers compare its text rather than test a
     * Boolean.
     */
    @Json(name = "default")
    var default: String? = null
    @Json(name = "exp_month")
    var expMonth: String? = null
    @Json(name = "exp_year")
    var expYear: String? = null
    @Json(name = "id")
    var id: String? = null
    /**
     * type is the only non-string field and starts at 0.
     */
    @Json(name = "type")
    var type: Int = 0
    @Json(name = "user_name")
    var userName: String? = null
}
