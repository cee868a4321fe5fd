/*
 * Turns a set of opt-in countries into form fields for the game-options call, then saves the
 * profile the server sends back and reports only completion.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.Country
import io.reactivex.Completable

class CountryOptInRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val sharedPreferencesRepository: SharedPreferencesRepository) {
    fun updateOptInCountries(optInCountries: Set<Country>): Completable {
        val paramsHashMap: MutableMap<String, Boolean> = mutableMapOf()

        optInCountries.forEach { country ->
            paramsHashMap["country_code_names[${country.countryCode}]"] = true
        }

        return apiRepository.api.updateGameOptions(paramsHashMap)
            .handleBaseResponse(context)
            .doOnError(apiRepository::handleFatalError)
            .doOnSuccess {
                // The profile is stored before ignoreElement drops the value, and before
                // observeOn, so on the scheduler the API emits on; a null result throws here and
                // fails the Completable.
                sharedPreferencesRepository.updateProfile(it.result!!)
            }
            .ignoreElement()
            .observeOn(rxSchedulers.mainThread())
    }
}
