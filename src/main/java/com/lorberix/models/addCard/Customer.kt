/*
 * Customer data nested in card details, each property bound to its snake_case JSON key.
 */
package com.lorberix.models.addCard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Customer {
    @Json(name = "id")
    var id: Int = 0
    @Json(name = "first_name")
    var firstName: String? = null
    @Json(name = "last_name")
    var lastName: String? = null
    @Json(name = "email")
    var email: String? = null
    @Json(name = "customer_code")
    var customerCode: String? = null
}
