/*
 * Reads a user's country code from the JSON key sortname.
 */
package com.lorberix.models.savedBankList

import com.squareup.moshi.Json

data class UserCountry(
    @Json(name = "sortname") val countryCode : String
)
