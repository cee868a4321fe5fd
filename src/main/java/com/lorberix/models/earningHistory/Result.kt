/*
 * Holds one earning-history record mapped by Moshi from JSON; every field is a nullable string, so
 * a missing key leaves null instead of failing the parse.
 */
package com.lorberix.models.earningHistory

import com.squareup.moshi.Json

class Result {
    @Json(name = "earned_on")
    var earnedOn: String? = null
    @Json(name = "earning_history_id")
    var earningHistoryId: String? = null
    @Json(name = "amount")
    var amount: String? = null
    @Json(name = "total_cashout")
    var totalCashout: String? = null
    @Json(name = "total_earning")
    var totalEarning: String? = null
    @Json(name = "user_id")
    var userId: String? = null
    @Json(name = "game_id")
    var gameId: String? = null
    @Json(name = "status")
    var status: String? = null
    var isFooterLoading: Boolean = false
}
