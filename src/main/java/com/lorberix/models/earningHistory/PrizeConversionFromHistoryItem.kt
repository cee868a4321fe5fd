/*
 * Moshi-built history entry whose country object is attached separately after parsing.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class PrizeConversionFromHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Left out of JSON binding; assign it before reading or access throws.
     */
    @Transient
    lateinit var country: Country
}
