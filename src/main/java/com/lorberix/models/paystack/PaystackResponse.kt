/*
 * Mutable Moshi envelope whose nullable data is typed by a PaystackResult subtype, beside message
 * and status.
 */
package com.lorberix.models.paystack

import com.squareup.moshi.Json

open class PaystackResponse<T : PaystackResult> {
    @Json(name = "data")
    var data: T? = null

    @Json(name = "message")
    var message: String? = null

    @Json(name = "status")
    var status: Boolean? = false
}
