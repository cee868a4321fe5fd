/*
 * Saved bank account record whose JSON keys map to snake_case names.
 */
package com.lorberix.models.savedBankList

import com.squareup.moshi.Json

data class UserBank(
    val id: String,
    @Json(name = "account_number") val accountNumber: String,
    val name: String,
    @Json(name = "is_default") var isDefault: Boolean,
    val bank: UserBankDetails,
    val user: UserDetails
){
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var isSelected = false
}
