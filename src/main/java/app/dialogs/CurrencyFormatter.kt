/*
 * Turns Double amounts into display text. Every public overload ends in number. Those taking a
 * Country or AmountWithCountry put the country's currencySign directly in front, with no space.
 */
package app.dialogs

import android.content.Context
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.v2.Country
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Amounts shown to the user: grouped thousands and at most two decimals, e.g. 1250.5 as
 * "1,250.5", after the country's currency sign when there is a country ("₦1,250.5").
 */
object CurrencyFormatter {

    /**
     * Locale.US symbols fix the grouping comma and the decimal point whatever the device locale.
     * The pattern rounds to two decimals with DecimalFormat's default HALF_EVEN mode, so 0.125
     * gives "0.12", and it drops trailing zeros, so 3.0 gives "3".
     */
    private fun number(amount: Double): String =
        DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(amount)

    @JvmStatic
    fun format(country: Country, amount: Double): String = country.currencySign + number(amount)

    @JvmStatic
    fun format(context: Context, amount: Double): String = number(amount)

    /**
     * The amount is taken from money.prize.
     */
    @JvmStatic
    fun format(money: AmountWithCountry, context: Context): String = format(money.country, money.prize)

    @JvmStatic
    fun formatAmount(country: Country, context: Context, amount: Double): String = format(country, amount)

    @JvmStatic
    fun formatAmount(context: Context, amount: Double): String = number(amount)

    @JvmStatic
    fun formatEarnings(country: Country, context: Context, amount: Double): String = format(country, amount)

    @JvmStatic
    fun formatWithCurrency(country: Country, context: Context, amount: Double): String = format(country, amount)

    @JvmStatic
    fun formatAmountWithCountry(money: AmountWithCountry, context: Context): String = format(money.country, money.prize)

    @JvmStatic
    fun formatPrice(context: Context, amount: Double): String = number(amount)

    @JvmStatic
    fun formatNumber(context: Context, amount: Double): String = number(amount)
}
