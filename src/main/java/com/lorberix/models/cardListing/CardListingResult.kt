/*
 * Holds one saved card from a listing reply. It has JSON-mapped card details and three local flags
 * that start false.
 */
package com.lorberix.models.cardListing

import com.squareup.moshi.Json

class CardListingResult {
    @Json(name = "card_id")
    var cardId: String? = null
    @Json(name = "card_name")
    var cardName: String? = null
    @Json(name = "card_number")
    var cardNumber: String? = null
    @Json(name = "exp_month")
    var expMonth: String? = null
    @Json(name = "exp_year")
    var expYear: String? = null
    /**
     * The default and reusable flags arrive as strings, not booleans, so callers must compare
     * their text.
     */
    @Json(name = "default")
    var isDefault: String? = null
    @Json(name = "reusable")
    var isReusable: String? = null
    @Json(name = "username")
    var userName: String? = null
    var isSelected = false
    var isFooterLoading = false
    var isAddCard = false
}
