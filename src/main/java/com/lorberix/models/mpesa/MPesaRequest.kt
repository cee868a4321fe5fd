/*
 * Carries the phone number and product id for an M-Pesa request.
 */
package com.lorberix.models.mpesa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MPesaRequest(
        val phone: String,
        val productId: String
)
