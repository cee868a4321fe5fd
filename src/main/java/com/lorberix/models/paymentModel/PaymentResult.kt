/*
 * Extends PaystackResult with the fields of a started payment, each a nullable string mapped by
 * Moshi from its snake_case JSON key.
 */
package com.lorberix.models.paymentModel

import com.lorberix.models.paystack.PaystackResult
import com.squareup.moshi.Json

class PaymentResult : PaystackResult() {
    @Json(name = "authorization_url")
    var authorizationUrl: String? = null
    @Json(name = "reference")
    var reference: String? = null
    @Json(name = "display_text")
    var displayText: String? = null
    @Json(name = "status")
    var status: String? = null
    @Json(name = "access_code")
    var accessCode: String? = null
}
