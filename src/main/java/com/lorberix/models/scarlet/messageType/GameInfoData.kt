/*
 * Holds the game details and a mode string; mode takes its default when omitted.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameInfoData(val game: GameInfoGame, val mode: String = "")
