/*
 * Game-play payload holding appVersion, gameId and optional lists of answers and lost connections,
 * with a Moshi-generated adapter.
 */
package com.lorberix.models.playgame

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GamePlayData(
    val appVersion: String? = "",
    val gameId: String = "",
    val answers: List<GamePlayAnswer>? = null,
    val lostConnections: List<GamePlayConnection>? = null,
)
