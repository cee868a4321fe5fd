/*
 * Holds one credit-history entry, with every JSON key bound to a String property through its @Json
 * name. Numeric-looking values such as amount, credit points and prices are also kept as nullable
 * strings, so a key that is missing leaves null.
 */
package com.lorberix.models.creditHistory

import com.squareup.moshi.Json

class CreditHistoryResult {

    /**
     * The "total" key fills totalHistoryCredit, so the Kotlin name does not match the JSON key.
     */
    @Json(name = "total")
    var totalHistoryCredit: String? = null

    @Json(name = "id")
    var id: String? = null

    @Json(name = "user_id")
    var userId: String? = null

    @Json(name = "username")
    var username: String? = null

    @Json(name = "email")
    var email: String? = null

    @Json(name = "image")
    var image: String? = null

    @Json(name = "receiver_username")
    var receiverUsername: String? = null

    @Json(name = "receiver_email")
    var receiverEmail: String? = null

    @Json(name = "receiver_image")
    var receiverImage: String? = null

    @Json(name = "amount")
    var amount: String? = null

    @Json(name = "status")
    var status: String? = null

    /**
     * The server key "deducted_date" is stored in purchaseAt.
     */
    @Json(name = "deducted_date")
    var purchaseAt: String? = null

    @Json(name = "referance_id")
    var referanceId: String? = null

    @Json(name = "purchase_price_currency")
    var purchasePriceCurrency: String? = null

    @Json(name = "purchase_price_amount")
    var purchasePriceAmount: String? = null

    @Json(name = "credit_points")
    var creditPoints: String? = null

    var isFooterLoading: Boolean = false

}
