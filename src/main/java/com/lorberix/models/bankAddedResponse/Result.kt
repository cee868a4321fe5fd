/*
 * Models a bank record as nine nullable String properties, each mapped by @Json to a snake_case
 * wire key. All start null, and no value is parsed beyond text, so created_at and default remain
 * raw strings.
 */
package com.lorberix.models.bankAddedResponse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Result {

    @Json(name = "account_no")
    var accountNo: String? = null

    @Json(name = "bank_code")
    var bankCode: String? = null

    @Json(name = "bank_id")
    var bankId: String? = null

    @Json(name = "bank_name")
    var bankName: String? = null

    @Json(name = "created_at")
    var createdAt: String? = null

    @Json(name = "default")
    var default: String? = null

    @Json(name = "receipt_id")
    var receiptId: String? = null

    @Json(name = "user_id")
    var userId: String? = null

    @Json(name = "user_name")
    var userName: String? = null
}
