package com.lorberix.models.scarlet.messageType

import ai.c_2

import com.squareup.moshi.JsonClass

/**
 * The payload sits under a required "data" key.
 */
@c_2(label = "GAME.RESULTS")
@JsonClass(generateAdapter = true)
data class GameResults(
    val data: GameResultsData
) : WsMessage()
