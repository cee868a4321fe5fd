package com.lorberix.models.scarlet.messageType

import ai.c_2

import com.squareup.moshi.JsonClass

/**
 * "data" has no default, so it must be present in the JSON.
 */
@c_2(label = "ROUND.CALCULATED")
@JsonClass(generateAdapter = true)
data class RoundCalculated(
    val data: RoundCalculatedData
) : WsMessage()
