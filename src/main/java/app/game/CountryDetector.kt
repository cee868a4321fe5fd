/*
 * Picks one of a few regional Country values for the device. It reads a country code from the SIM,
 * then from the network, then from the first configured locale. detectCountry uppercases that code
 * and matches it against fixed lists of two- and three-letter codes. getCountryCode returns the
 * raw code with no mapping.
 */
package app.game

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.countries.CountryRepository
import com.lorberix.models.v2.Country

class CountryDetector(private val context: Context) {

    fun detectCountry(): Country {
        // For example, a SIM code of "ke" becomes "KE" and resolves to kenya.
        val countryCode = (getSimCountry() ?: getLocaleCountry())?.uppercase()

        // A null code becomes the text "null", which matches no list and so resolves to nigeria.
        return resolveCountry(countryCode.toString())
    }

    /**
     * This keeps the source's letter case. When there is no SIM, network or locale value, it
     * returns the literal text "null".
     */
    fun getCountryCode():
            String = getSimCountry() ?: getLocaleCountry() ?: "null"

    private fun resolveCountry(countryCode: String): Country {
        // Only the second list maps to kenya and only the third to southAfrica. Every other list,
        // and any unmatched code, maps to nigeria.
        return when (countryCode) {
            in listOf("DZ", "EG", "LY", "MA", "TN", "EH", "DZA", "EGY", "LBY", "MAR", "TUN", "ESH") ->
                CountryRepository.nigeria
            in listOf("BI", "BDI", "KM", "COM", "DJ", "DJI", "ER", "ERI", "ET", "ETH", "KE", "KEN",
                "MG", "MDG", "MW", "MWI", "MU", "MUS", "YT", "MYT", "RE", "REU", "RW", "RWA", "SO",
                "SOM", "SD", "SDN", "UG", "UGA", "TZ", "TZA") -> CountryRepository.kenya
            in listOf("BW", "BWA", "LS", "LSO", "NA", "NAM", "ZA", "ZAF", "SZ",
                "SWZ", "ZM", "ZMB", "ZW", "ZWE", "MZ", "MOZ") -> CountryRepository.southAfrica
            in listOf("BJ", "BEN", "BF", "BFA", "CV", "CPV", "CI", "CIV", "GM", "GMB", "GH", "GHA",
                "GN", "GIN", "GW", "GNB", "LR", "LBR", "ML", "MLI", "MR", "MRT", "NE", "NER", "NG",
                "NGA", "SN", "SEN", "SL", "SLE", "TG", "TGO" ) ->
                CountryRepository.nigeria
            in listOf("AO", "AGO", "CM", "CMR", "CF", "CAF", "TD", "TCD", "CD", "COD", "GQ", "GNQ",
                "GA", "GAB", "ST", "STP") -> CountryRepository.nigeria
            else -> CountryRepository.nigeria
        }
    }

    private fun getSimCountry(): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // An empty ISO string counts as missing, so the network code is tried next.
        return tm.simCountryIso?.takeIf { it.isNotEmpty() } ?: tm.networkCountryIso?.takeIf { it.isNotEmpty() }
    }

    private fun getLocaleCountry(): String? {
        val conf = context.resources.configuration

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.locales.get(0).country
        } else {
            conf.locale.country
        }
    }
}
