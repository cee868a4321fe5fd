/*
 * Holds one credit bundle decoded from JSON, with prices in a default and a local currency, for
 * which Moshi generates the adapter.
 */
package com.lorberix.models.creditBundles

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditBundleResponse (
    val amount: String,
    val default_price: Double,
    val default_price_currency: String,
    val local_price: Double,
    val local_price_currency: String,
    val id: String,
    val name: String,
    val sku: String,
    val status: String,
    val type: String
)
