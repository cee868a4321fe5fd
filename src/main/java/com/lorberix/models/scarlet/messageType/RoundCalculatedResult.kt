/*
 * A question and its number (both with defaults) plus the required list of answers.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoundCalculatedResult(
  val question: String = "",
  val number: Int = 0,
  val answers: List<RoundCalculatedAnswer>,
)
