/*
 * Moshi model that reads one url string from a Paystack payment reply.
 */
package com.lorberix.models.paystack

import com.squareup.moshi.Json

data class PaystackPaymentResponse(
    @Json(name = "url") val url: String
)
