package com.lorberix.models.scarlet.messageType

import ai.c_2
import com.squareup.moshi.JsonClass

/**
 * data has no default, so it must be present when deserialised.
 */
@c_2(label = "GAME.INFO")
@JsonClass(generateAdapter = true)
data class GameInfo(val data: GameInfoData) : WsMessage()
