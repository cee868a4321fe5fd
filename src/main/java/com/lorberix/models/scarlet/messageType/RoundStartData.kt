/*
 * Round start payload; question is required when decoding, while questions_amount and time_left
 * fall back to 0.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoundStartData(
  val question: RoundStartQuestion,
  @Json(name = "questions_amount")
  val questionsAmount: Int = 0,
  @Json(name = "time_left")
  val timeLeft: Int = 0,
)
