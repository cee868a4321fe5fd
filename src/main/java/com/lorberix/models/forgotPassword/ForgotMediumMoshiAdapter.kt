/*
 * Lets Moshi read and write ForgotMedium as its integer code, so a JSON code other than 1 or 2
 * makes parsing fail.
 */
package com.lorberix.models.forgotPassword

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ForgotMediumMoshiAdapter {
    @FromJson fun fromJson(value: Int): ForgotMedium = ForgotMedium.fromInt(value)
    @ToJson fun toJson(forgotMedium: ForgotMedium): Int = forgotMedium.value
}
