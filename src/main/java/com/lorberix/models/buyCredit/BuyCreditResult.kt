/*
 * Holds the reply to a credit purchase. Moshi maps the snake_case JSON keys onto these mutable
 * fields, and keys that are absent leave the defaults.
 */
package com.lorberix.models.buyCredit

import com.squareup.moshi.Json

class BuyCreditResult {
    @Json(name = "credit_points")
    var creditPoints: Int = 0

    @Json(name = "purchase_at")
    var purchaseAt: String? = null

    /**
     * The annotation must keep the key exactly as written to match the incoming JSON.
     */
    @Json(name = "referance_id")
    var referanceId: String? = null

    @Json(name = "current_time")
    var current_time: Long = 0

    @Json(name = "total_credits")
    var total_credits: Int = 0

    @Json(name = "user_id")
    var userId: String? = null

    @Json(name = "amount")
    var amount: String? = null
}
