/*
 * Holds six optional values read from JSON. When a key is absent, amount falls back to 0 and every
 * other field falls back to null.
 */
package com.lorberix.models.paynicorn

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaynicornPaymentRequestResponse(val url: String? = null,
                                           val reference_id: String? = null,
                                           val transaction_id: String? = null,
                                           val amount: Int? = 0,
                                           val currency: String? = null,
                                           val secret_id: String? = null)
