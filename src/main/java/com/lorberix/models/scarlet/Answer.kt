/*
 * Carries the option, answer, question and game ids of one answer, with snake_case JSON keys.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Answer (
    @Json(name = "option_id") val optionId : String,
    @Json(name = "answer_id") val answerId : String,
    @Json(name = "question_id") val questionId : String,
    @Json(name = "game_id") val gameId : String,
    ){
    /**
     * Wraps this answer in an AnswerPayload whose event name is the fixed string answer.
     */
    fun preparePayload() : AnswerPayload {
       return AnswerPayload("answer",this)
    }
}
