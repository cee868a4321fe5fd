/*
 * One parsed history record; the amount arrives as a JSON number, the other two fields as strings.
 */
package com.lorberix.models.earningHistory

import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class CreditPurchaseFromEarningsHistoryItem(
    val amount: Double,
    @Json(name = "earned_on") var earnedOn: String,
    @Json(name = "country_code") var countryCode: String
) : HistoryItem() {
    /**
     * Transient, so Moshi neither writes nor reads it; unassigned access throws
     * UninitializedPropertyAccessException.
     */
    @Transient
    lateinit var country: Country
}
