/*
 * Holds one country record that Moshi maps to and from JSON; every field has a non-null default
 * except phoneCode, which may remain null.
 */
package com.lorberix.models.melravex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GameCountry {
    @Json(name = "currency")
    var currency: String = ""

    @Json(name = "currency_symbol")
    var currencySymbol: String = ""

    @Json(name = "game_mode")
    var gameMode: Boolean = false

    var id: Int = 0

    @Json(name = "name")
    var name: String = ""

    @Json(name = "phonecode")
    var phoneCode: String? = null

    @Json(name = "sortname")
    var sortName: String = ""
}
