/*
 * Thin facade the leaderboard presenter uses for state. The selected-country stream and its setter
 * go to CountryStore, the country list stream goes to CountrySelectionStore, and the end date and
 * currency go to SharedPreferencesRepository.
 */
package leaderboard

import app.countries.CountrySelectionStore
import app.core2.CountryStore
import app.core2.SharedPreferencesRepository
import com.lorberix.models.v2.Country

class LeaderBoardModel(
    private val userCountryRepository: CountrySelectionStore,
    private val leaderBoardStateRepository: CountryStore,
    private val sharedPreferencesRepository: SharedPreferencesRepository
){

    fun observeSelectedCountry() = leaderBoardStateRepository.observeCountry()

    fun observeCountries() = userCountryRepository.observeCountries()

    fun saveSelectedCountry(country: Country) {
        leaderBoardStateRepository.setCountry(country)
    }

    fun getStoredTimestamp() = sharedPreferencesRepository.leaderboardEndDate

    /**
     * Reads countryCode, not the leaderboardCurrency that saveCurrency writes.
     */
    fun getStoredCurrency() = sharedPreferencesRepository.countryCode

    fun saveCurrency(currency: String) { sharedPreferencesRepository.leaderboardCurrency = currency }
}
