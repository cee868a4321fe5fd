/*
 * Holds a fixed set of country records and resolves country or currency codes to them. The records
 * are built once, in the companion's init block, and are shared by every instance. Empty input
 * falls back to Nigeria. A code that matches no listed country makes the lookup throw.
 */
package app.countries

import com.lorberix.R
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.v2.Country

class CountryRepository {

    fun toAmountWithCountry(amount: Double, countryCode: String): AmountWithCountry {
        return AmountWithCountry(amount, getCountryByCode(countryCode))
    }

    fun getCountriesWithoutWorld(): List<Country> {
        // The result leaves out the world entry, so only Nigeria, South Africa and Kenya remain.
        return countries.filter { it != world }
    }

    fun getCountryByCode(countryCode: String): Country {
        if (countryCode.isEmpty())
            return nigeria

        // first throws NoSuchElementException when no entry matches. The search returns the first
        // match, so the code "WLD" always resolves to world.
        return countries.first { c -> c.countryCode == countryCode }
    }

    fun getCountryByCurrency(currencyCode: String): Country {
        if (currencyCode.isEmpty())
            return nigeria

        return countries.first { c -> c.currencyCode == currencyCode }
    }

    companion object {
        private val countries: List<Country>

        val nigeria: Country

        val southAfrica: Country

        val kenya: Country

        val world: Country

        val allTime: Country

        val tournament: Country

        init {
            nigeria = Country("Nigeria", "NGA", "₦", "NGN", R.drawable.flag_ng)
            southAfrica = Country("South Africa", "ZAF", "R", "ZAR", R.drawable.flag_za)
            kenya = Country("Kenya", "KEN", "KSh", "KES", R.drawable.flag_ke)
            world = Country("World", "WLD", "$", "USD", R.drawable.ic_launcher_round)
            countries = listOf(nigeria, southAfrica, kenya, world)
            // allTime and tournament are created after the list is built, so no lookup ever
            // returns them, even though they share world's "WLD" code and "USD" currency.
            allTime = Country("All Time", "WLD", "$", "USD", R.drawable.ic_global)
            tournament = Country("Tournament", "WLD", "$", "USD", R.drawable.ic_star)
        }
    }
}
