/*
 * Maps total_questions to totalQuestions, which is 0 when the key is absent.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameInfoGame(@Json(name = "total_questions") val totalQuestions: Int = 0)
