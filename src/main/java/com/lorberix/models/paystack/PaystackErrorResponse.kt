/*
 * Paystack error envelope with a status flag, a message and a required PaystackErrorData payload.
 */
package com.lorberix.models.paystack

data class PaystackErrorResponse(
    val status: Boolean,
    val message: String,
    val data: PaystackErrorData
)
