/*
 * Describes one earnings leaderboard row read from JSON, with the user, country, currency and
 * prize totals.
 */
package com.lorberix.models.leaderboard

import com.squareup.moshi.Json

class EarningsLeaderBoardResult {
    var id = 0

    @Json(name = "created_at")
    var createdAt = ""

    @Json(name = "country_code")
    var countryCode: String? = null

    @Json(name = "username")
    var userName = ""

    @Json(name = "converted_total_prize")
    var convertedTotalPize: String? = null

    /**
     * Filled from the common_total_prize key, not from a key named after this property.
     */
    @Json(name = "common_total_prize")
    var totalEarning = ""

    @Json(name = "gender")
    var gender: String? = null

    @Json(name = "currency")
    var currency: String? = null

    @Json(name = "country_id")
    var countryId = ""

    @Json(name = "image")
    var image = ""
    var isWeekly = false
}
