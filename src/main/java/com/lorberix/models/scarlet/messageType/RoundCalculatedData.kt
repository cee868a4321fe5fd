/*
 * A round's result together with a question count and time left, each of which defaults to 0.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoundCalculatedData(
  val results: RoundCalculatedResult,
  @Json(name = "questions_amount")
  val questionsAmount: Int = 0,
  @Json(name = "time_left")
  val timeLeft: Int = 0,
)
