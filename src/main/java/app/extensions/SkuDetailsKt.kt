/*
 * Converts the micros price to currency units, e.g. 1990000 becomes 1.99.
 */
package app.extensions

import com.android.billingclient.api.SkuDetails

fun SkuDetails.getPriceAmount() = getPriceAmountMicros().toFloat() / 1_000_000
