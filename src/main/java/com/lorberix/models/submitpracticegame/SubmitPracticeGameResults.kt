/*
 * Mutable result pair; both properties default to 0, and Moshi generates its adapter.
 */
package com.lorberix.models.submitpracticegame

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitPracticeGameResults(
    var pointsEarned: Int = 0,
    var operationId: Int = 0
)
