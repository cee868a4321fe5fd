/*
 * Answer record mapped from snake_case JSON keys; every property defaults to an empty string, so
 * any key may be absent when decoding.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoundStartAnswer (
  @Json(name = "answer_id")
  val answerId: String = "",
  @Json(name = "option_id")
  val optionId: String = "",
  @Json(name = "question_id")
  val questionId: String = "",
  @Json(name = "game_id")
  val gameId: String = "",
  val answer: String = "",
)
