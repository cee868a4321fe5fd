/*
 * Groups two Earning values: the total earned and the total cashed out.
 */
package com.lorberix.models.earnings

data class Earnings(
        val totalEarnings: Earning,
        val totalCashout: Earning
)
