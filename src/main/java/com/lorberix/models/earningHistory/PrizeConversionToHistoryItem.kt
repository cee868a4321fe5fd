/*
 * History entry decoded from JSON by Moshi using snake_case key names.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class PrizeConversionToHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Reading this before assignment throws, because JSON parsing leaves it uninitialized.
     */
    @Transient
    lateinit var country: Country
}
