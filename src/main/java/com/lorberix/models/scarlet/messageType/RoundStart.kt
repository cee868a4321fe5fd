package com.lorberix.models.scarlet.messageType

import ai.c_2
import com.squareup.moshi.JsonClass

/**
 * The payload sits under a "data" key with no default, so it is required.
 */
@c_2(label = "ROUND.START")
@JsonClass(generateAdapter = true)
data class RoundStart(
  val data: RoundStartData,
) : WsMessage()
