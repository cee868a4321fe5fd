/*
 * Maps a credit purchase result: user_total_credits goes to totalCredits and credits_bought goes
 * to addedCredits.
 */
package com.lorberix.models.v2

import com.squareup.moshi.Json

data class CreditsPurchaseResponse(
        @Json(name = "user_total_credits")
        val totalCredits: Int,
        @Json(name = "credits_bought")
        val addedCredits: Int
)
