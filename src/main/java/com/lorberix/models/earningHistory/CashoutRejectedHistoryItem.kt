/*
 * Moshi reads this entry from JSON, leaving country unset until other code assigns it.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class CashoutRejectedHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Excluded from equals, hashCode and toString because it sits outside the constructor.
     */
    @Transient
    lateinit var country: Country
}
