/*
 * Message labelled ROUND.CALCULATED that carries its RoundCalculatedData payload under the data
 * key.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

import com.squareup.moshi.JsonClass

@TypeLabel(label = "ROUND.CALCULATED")
@JsonClass(generateAdapter = true)
data class RoundCalculated(
    val data: RoundCalculatedData
) : WsMessage()
