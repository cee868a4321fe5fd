package com.lorberix.domain.model

import androidx.annotation.DrawableRes
import com.lorberix.R

/**
 * The credit bundles sold in Google Play, each under four skus: the plain one, the ambassadors'
 * one, the one bought with earnings and the first-time buyer's discounted one.
 */
enum class ShopItem(
    @DrawableRes val imageRes: Int,
    val productSku: String,
    val ambassadorSku: String,
    val earningsSku: String,
    val firstTimeBuyerSku: String
) {
    CREDITS_1(R.drawable.ic_credits_bundle_1, "credits_bundle_1", "credits_bundle_ambassador_1", "credits_bundle_earnings_1", "credits_bundle_discount_1"),
    CREDITS_2(R.drawable.ic_credits_bundle_2, "credits_bundle_2", "credits_bundle_ambassador_2", "credits_bundle_earnings_2", "credits_bundle_discount_2"),
    CREDITS_3(R.drawable.ic_credits_bundle_3, "credits_bundle_3", "credits_bundle_ambassador_3", "credits_bundle_earnings_3", "credits_bundle_discount_3"),
    CREDITS_4(R.drawable.ic_credits_bundle_4, "credits_bundle_4", "credits_bundle_ambassador_4", "credits_bundle_earnings_4", "credits_bundle_discount_4"),
    CREDITS_5(R.drawable.ic_credits_bundle_5, "credits_bundle_5", "credits_bundle_ambassador_5", "credits_bundle_earnings_5", "credits_bundle_discount_5");

    fun containsSku(sku: String): Boolean =
        sku == productSku || sku == ambassadorSku || sku == earningsSku || sku == firstTimeBuyerSku
}
