/*
 * Pairs a user id with a ForgotMedium, keyed in JSON as user_id and forgot_medium.
 */
package com.lorberix.models.forgotPassword

import com.squareup.moshi.Json

data class ForgotPassword(
        @Json(name = "user_id")
        var userId: String,
        @Json(name = "forgot_medium")
        var forgotMedium: ForgotMedium
)
