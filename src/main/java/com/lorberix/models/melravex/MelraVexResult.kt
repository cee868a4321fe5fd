/*
 * Holds one game entry read from JSON; the country key nests a GameCountry, and the
 * creditedRequired property is read from the min_credit key.
 */
package com.lorberix.models.melravex

import com.squareup.moshi.Json

class MelraVexResult {
    @Json(name = "color")
    var color: String? = null

    @Json(name = "country")
    var country: GameCountry? = null

    @Json(name = "min_credit")
    var creditedRequired: Int = 0

    @Json(name = "encoded_id")
    var encodedID: String = ""

    @Json(name = "game_timestamp")
    var gameTimestamp: String? = null

    var id: Int = 0

    @Json(name = "prize_amount")
    var prizeAmount: Double = 0.0

    @Json(name = "prize_type")
    var prizeType: String = ""

    @Json(name = "start")
    var startTime: String = ""

    @Json(name = "status")
    var status: String = ""

    @Json(name = "title")
    var title: String = ""
}
