/*
 * Holds a saved card as Moshi maps it from JSON. Each property is bound to its snake_case key
 * through @Json, and every property is nullable, so a key missing from the JSON leaves its
 * property null.
 */
package com.lorberix.models.addCard

import com.lorberix.models.paystack.PaystackResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardDetails : PaystackResult() {
    @Json(name = "authorization_code")
    var authorizationCode: String? = null
    @Json(name = "bin")
    var bin: String? = null
    @Json(name = "last4")
    var last4: String? = null
    @Json(name = "exp_month")
    var expMonth: String? = null
    @Json(name = "exp_year")
    var expYear: String? = null
    @Json(name = "channel")
    var channel: String? = null
    @Json(name = "card_type")
    var cardType: String? = null
    @Json(name = "bank")
    var bank: String? = null
    @Json(name = "country_code")
    var countryCode: String? = null
    /**
     * Boxed Boolean, so an absent or null reusable flag stays distinct from false.
     */
    @Json(name = "reusable")
    var reusable: Boolean? = null
    @Json(name = "signature")
    var signature: String? = null
    @Json(name = "customer")
    var customer: Customer? = null
}
