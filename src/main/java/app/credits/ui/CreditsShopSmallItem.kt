/*
 * Shop bundle built for every ShopItem except CREDITS_5; its fields match CreditsShopBigItem
 * exactly.
 */
package app.credits.ui

import androidx.annotation.DrawableRes
import com.android.billingclient.api.SkuDetails

data class CreditsShopSmallItem(val name: String, @DrawableRes val image: Int, val skuDetails: SkuDetails, val productBundleId: Int, val ambassadorProductBundleId: Int, val firstTimeBuyerId: Int, val discount:Int): CreditsShopItem()
