/*
 * Identifies a question within a game, with snake_case JSON keys.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashEvent (
    @Json(name = "question_id") val questionId: String,
    @Json(name = "game_id") val gameId: String
){
    /**
     * Wraps this event under the fixed event name dash.
     */
    fun prepareDashPayload() : DashPayload {
        return DashPayload("dash",this)
    }
}
