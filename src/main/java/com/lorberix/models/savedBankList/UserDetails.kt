/*
 * Account owner's id and country, nested inside a saved bank record.
 */
package com.lorberix.models.savedBankList

data class UserDetails(
    val id: String,
    val country: UserCountry
)
