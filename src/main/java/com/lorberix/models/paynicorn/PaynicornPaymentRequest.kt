/*
 * Holds the provider and bundle id of a Paynicorn payment request, both non-null strings.
 */
package com.lorberix.models.paynicorn

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaynicornPaymentRequest(
        val provider: String,
        val bundleId: String
)
