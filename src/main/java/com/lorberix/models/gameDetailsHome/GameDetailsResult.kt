/*
 * Holds one game's details from JSON, keeping flags as raw numbers or strings that small accessors
 * turn into booleans and a long.
 */
package com.lorberix.models.gameDetailsHome

import com.squareup.moshi.Json

class GameDetailsResult {

    @Json(name = "credit_exists")
    var creditExists: Int = 0
    @Json(name = "game_id")
    var gameId: String? = null
    @Json(name = "game_name")
    var gameName: String? = null
    @Json(name = "category_name")
    var categoryName: String? = null
    @Json(name = "game_prize")
    var gamePrize: Double? = null
    @Json(name = "prize_type")
    var prizeType: String? = null
    @Json(name = "dashes_to_use")
    var dashesToUse: Int = 0
    @Json(name = "game_in_progress")
    var gameInProgress: Int = 0
    @Json(name = "current_time")
    var currentTime: Long = 0
    @Json(name = "game_timestamp")
    var gameTimestamp: String? = null
    @Json(name = "is_guest_allowed")
    var isGuestAllowed: String? = null
    @Json(name = "country_code")
    var countryCode: String? = null
    @Json(name = "min_credit")
    var minCredit: Int = 0

    /**
     * Only 1 means joined; any other value, including the default 0, gives false.
     */
    fun hasJoined(): Boolean = creditExists == 1

    fun isInProgress(): Boolean = gameInProgress == 1

    /**
     * Compares the raw string with "1", so "0", "true" or null all give false, and null is never
     * returned.
     */
    val isGuestAllowed_2: Boolean?
        get() = isGuestAllowed == "1"

    /**
     * Gives null only when gameTimestamp is null; a non-integer string such as "12.5" throws
     * NumberFormatException.
     */
    val gameTimestampLong: Long?
        get() = gameTimestamp?.toLong()
}
