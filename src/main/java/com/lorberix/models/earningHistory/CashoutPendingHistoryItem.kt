/*
 * JSON history entry; earnedOn stays a raw string, and nothing here parses it as a date.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class CashoutPendingHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Must be assigned before first read, since Moshi never fills this transient property.
     */
    @Transient
    lateinit var country: Country
}
