/*
 * Maps a price response whose credits field is read as a Double, so fractional values are kept.
 */
package com.lorberix.models.v2

import com.squareup.moshi.Json

data class DashPriceResponse(
        @Json(name = "credits")
        val credits: Double
)
