/*
 * Holds the outcome of a bank payment as read from JSON by Moshi, mixing string, Int and Long
 * fields.
 */
package com.lorberix.models.payWithBank

import com.squareup.moshi.Json

class PayWithBankResult {

    @Json(name = "amount")
    var amount: String ?= null
    /**
     * creditPoints and totalCredits take Int from their 0 defaults, unlike amount, which stays a
     * string.
     */
    @Json(name = "credit_points")
    var creditPoints = 0
    @Json(name = "current_time")
    var currentTime: Long = 0L
    @Json(name = "purchase_at")
    var purchaseAt: String ?= null
    @Json(name = "referance_id")
    var referanceId: String ?= null
    @Json(name = "total_credits")
    var totalCredits = 0
    @Json(name = "user_id")
    var userId: String ?= null
}
