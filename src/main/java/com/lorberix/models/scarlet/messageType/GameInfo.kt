/*
 * WsMessage subtype for the label GAME.INFO; its data object is read as GameInfoData.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import com.squareup.moshi.JsonClass

@TypeLabel(label = "GAME.INFO")
@JsonClass(generateAdapter = true)
data class GameInfo(val data: GameInfoData) : WsMessage()
