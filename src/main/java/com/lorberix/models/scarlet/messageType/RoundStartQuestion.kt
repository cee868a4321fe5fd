/*
 * Holds one question from a round start message. The @Json names map the JSON keys, and only
 * answers lacks a default.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoundStartQuestion(
    @Json(name = "question_id")
    val questionId: String = "",
    @Json(name = "question_no")
    val questionNo: Int = 0,
    val question: String = "",
    @Json(name = "fun_fact")
    val funFact: String = "",
    val answers: List<RoundStartAnswer>
)
