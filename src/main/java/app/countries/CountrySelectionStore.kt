/*
 * Turns stored country codes from SharedPreferencesRepository into Country records through
 * CountryRepository. It offers both one-time reads and Rx streams that re-map the codes whenever
 * the stored values change.
 */
package app.countries

import app.core2.SharedPreferencesRepository
import io.reactivex.rxkotlin.Observables
import com.lorberix.models.v2.Country
import io.reactivex.Observable

class CountrySelectionStore(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val countriesRepository: CountryRepository
) {

    fun getSelectedCountry(): Country {
        return countriesRepository.getCountryByCode(sharedPreferencesRepository.countryCode)
    }

    fun getSelectedCountries(): MutableSet<Country> {
        // mutableSetOf keeps insertion order, so the selected country comes first. Game countries
        // equal to it, or to each other, are not added twice.
        val selectedCountries = mutableSetOf(getSelectedCountry())
        val otherCountries = sharedPreferencesRepository.gameCountries
            .map { countriesRepository.getCountryByCode(it) }
        selectedCountries.addAll(otherCountries)
        return selectedCountries
    }

    fun observeCountries() : Observable<List<Country>> {
        // combineLatest waits until both sources have emitted once. After that, a change to the
        // selected country only re-emits the same mapped game-country list; the selected country
        // itself is not part of the output.
        return Observables.combineLatest(sharedPreferencesRepository.observeGameCountries(), observeSelectedCountry())
            .map { pair -> pair.first.map { code -> countriesRepository.getCountryByCode(code) } }
    }

    fun observeSelectedCountry(): Observable<Country> {
        return sharedPreferencesRepository.observeCountryCodeName()
            .map { code -> countriesRepository.getCountryByCode(code) }
    }
}
