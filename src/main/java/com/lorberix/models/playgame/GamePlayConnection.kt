package com.lorberix.models.playgame

import com.squareup.moshi.JsonClass

/**
 * A field whose key is absent takes its empty-string default.
 */
@JsonClass(generateAdapter = true)
data class GamePlayConnection(
    val dateTime: String = "",
    val message: String = "",
)
