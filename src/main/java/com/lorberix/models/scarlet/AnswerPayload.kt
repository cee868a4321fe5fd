/*
 * Pairs an event name with the Answer it carries as JSON.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerPayload (
    val event : String,
    val payload : Answer
)
