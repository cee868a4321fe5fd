/*
 * Moshi fills these nullable fields from snake_case JSON keys; an absent key leaves its field
 * null.
 */
package com.lorberix.models.watchAsGuest

import com.squareup.moshi.Json

class Result {
    @Json(name = "created_at")
    var createdAt: String? = null

    @Json(name = "game_id")
    var gameId: String? = null

    @Json(name = "status")
    var status: Int? = null

    @Json(name = "user_id")
    var userId: String? = null
}
