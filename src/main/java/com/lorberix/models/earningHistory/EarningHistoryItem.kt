/*
 * Maps earned_on and country_code JSON keys onto properties of a HistoryItem subtype.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class EarningHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Two entries with equal constructor values are equal even when their country objects differ.
     */
    @Transient
    lateinit var country: Country
}
