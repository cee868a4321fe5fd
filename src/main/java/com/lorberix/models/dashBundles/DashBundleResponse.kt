/*
 * Holds one dash bundle; all five constructor values are non-null.
 */
package com.lorberix.models.dashBundles

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashBundleResponse(
    val name: String,
    val user_type: String,
    val dash_amount: Int,
    val credit_price: Int,
    val status: String
)
