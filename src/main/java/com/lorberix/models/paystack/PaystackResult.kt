package com.lorberix.models.paystack

import com.squareup.moshi.Json

/**
 * The "data" object of a Paystack response; subclasses add the fields of each call.
 */
open class PaystackResult {
    @Json(name = "message")
    var message: String? = null
}
