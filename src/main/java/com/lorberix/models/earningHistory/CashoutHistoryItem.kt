/*
 * Moshi turns one JSON history record into this entry, reading keys earned_on and country_code.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class CashoutHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Moshi skips this field and equals ignores it; reading it unset throws.
     */
    @Transient
    lateinit var country: Country
}
