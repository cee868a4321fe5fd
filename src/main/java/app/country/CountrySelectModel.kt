/*
 * Gives the presenter one place to read the country list, the user's country and the opt-in set
 * from the local stores. It also pushes changes through the two request objects and returns their
 * Completables unchanged for the caller to subscribe to.
 */
package app.country

import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.network.requests.CountryOptInRepository
import app.network.requests.UserProfileUpdateRequest
import com.lorberix.models.v2.Country
import io.reactivex.Completable

class CountrySelectModel(private val userCountryRepository: CountrySelectionStore,
                         private val countriesRepository: CountryRepository,
                         private val updateUserCountryApiUseCase: UserProfileUpdateRequest,
                         private val updateCountryGameOptInsApiUseCase: CountryOptInRepository) {

    fun getCountries(): List<Country> {
        return countriesRepository.getCountriesWithoutWorld()
    }

    /**
     * Being a Set, each opted-in country appears at most once.
     */
    fun getOptInCountries(): Set<Country> {
        return userCountryRepository.getSelectedCountries()
    }

    fun getUserCountry(): Country {
        return userCountryRepository.getSelectedCountry()
    }

    fun updateCountryGameOptIns(optInCountries: Set<Country>): Completable {
        return updateCountryGameOptInsApiUseCase.updateOptInCountries(optInCountries)
    }

    fun updateUserCountry(country: Country): Completable {
        return updateUserCountryApiUseCase.updateCountry(country)
    }
}
