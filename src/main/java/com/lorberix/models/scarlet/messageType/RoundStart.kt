/*
 * A ROUND.START message in the sealed WsMessage hierarchy, carrying one RoundStartData payload.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel
import com.squareup.moshi.JsonClass

@TypeLabel(label = "ROUND.START")
@JsonClass(generateAdapter = true)
data class RoundStart(
  val data: RoundStartData,
) : WsMessage()
