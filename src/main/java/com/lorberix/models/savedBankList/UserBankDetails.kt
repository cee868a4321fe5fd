/*
 * Bank name and code nested inside each saved bank account record.
 */
package com.lorberix.models.savedBankList

data class UserBankDetails(
    val name: String,
    val code: String
)
