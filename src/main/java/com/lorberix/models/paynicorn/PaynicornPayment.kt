package com.lorberix.models.paynicorn

import com.squareup.moshi.JsonClass

/**
 * All six keys are required; the adapter rejects missing or null values.
 */
@JsonClass(generateAdapter = true)
data class PaynicornPayment(
        val code: Int,
        val message: String,
        val orderId: String,
        val secretKey: String,
        val status: Int,
        val txnId: String
)
