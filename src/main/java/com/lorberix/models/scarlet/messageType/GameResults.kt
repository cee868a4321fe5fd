/*
 * Message labelled GAME.RESULTS whose payload under data is a GameResultsData holding winners and
 * score.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

import com.squareup.moshi.JsonClass

@TypeLabel(label = "GAME.RESULTS")
@JsonClass(generateAdapter = true)
data class GameResults(
    val data: GameResultsData
) : WsMessage()
