/*
 * Holds a token and a user ID; userId maps to the JSON key user_id.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.Json

data class Subscribe(
    val token: String,
    @Json(name = "user_id") val userId: String
)
