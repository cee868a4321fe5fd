/*
 * Carries the reference, status and an optional message for a Paystack error.
 */
package com.lorberix.models.paystack

data class PaystackErrorData(
    val reference: String,
    val status: String,
    val message: String?
)
