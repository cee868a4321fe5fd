/*
 * Moshi data class for an account number and a code, read from "account_number" and "code".
 */
package com.lorberix.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeBank (
        @Json(name = "account_number")
        val accountNumber: String,

        val code: String
)
