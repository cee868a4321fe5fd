/*
 * Shop bundle built only for ShopItem.CREDITS_5, pairing a display name and image with its store
 * SKU details and bundle ids.
 */
package app.credits.ui

import androidx.annotation.DrawableRes
import com.android.billingclient.api.SkuDetails

data class CreditsShopBigItem(val name: String, @DrawableRes val image: Int, val skuDetails: SkuDetails, val productBundleId: Int, val ambassadorProductBundleId: Int, val firstTimeBuyerId: Int, val discount:Int): CreditsShopItem()
