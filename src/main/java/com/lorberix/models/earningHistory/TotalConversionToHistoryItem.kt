/*
 * Maps an earning-history entry with amount, date and country code; the country object is attached
 * after parsing.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class TotalConversionToHistoryItem(
        val amount: Double,
        @Json(name = "earned_on") var earnedOn: String,
        @Json(name = "country_code") var countryCode: String
) : HistoryItem() {

    /**
     * Skipped by serialization; being lateinit, reading it before assignment throws.
     */
    @Transient
    lateinit var country: Country
}
