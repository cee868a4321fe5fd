/*
 * Describes one points leaderboard row read from JSON, with the user, the country and the total
 * points as text.
 */
package com.lorberix.models.leaderboard

import com.squareup.moshi.Json

class PointsLeaderBoardResult {
    var id = 0

    @Json(name = "created_at")
    var createdAt = ""

    @Json(name = "total_points")
    var totalPoints = ""

    @Json(name = "gender")
    var gender: String? = null

    @Json(name = "country_code")
    var countryCode: String? = null

    @Json(name = "username")
    var userName = ""

    @Json(name = "country_id")
    var countryId = ""

    @Json(name = "image")
    var image = ""
    var isWeekly = false
}
