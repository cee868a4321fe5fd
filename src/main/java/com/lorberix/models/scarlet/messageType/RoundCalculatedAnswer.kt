/*
 * One answer's text with its correct and total counts; absent JSON fields keep these defaults.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoundCalculatedAnswer(
    val answer: String = "",
    val correct: Int = 0,
    val total: Int = 0
)
