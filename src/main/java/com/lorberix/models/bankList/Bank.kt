/*
 * Holds a bank's name and code, for a Moshi-generated adapter.
 */
package com.lorberix.models.bankList

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bank(
        val name: String,
        val code: String
)
