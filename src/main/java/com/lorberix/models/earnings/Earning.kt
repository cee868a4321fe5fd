/*
 * Pairs an integer amount with a country code read from the country_code key.
 */
package com.lorberix.models.earnings

import com.squareup.moshi.Json

data class Earning(
    val amount: Int,
    @Json(name = "country_code")
    var countryCode: String
)
