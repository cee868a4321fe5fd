/*
 * Gives the earnings-history presenter one object that wraps the paged history request, the
 * connectivity check and country lookup by code.
 */
package app.di.earnings

import app.countries.CountryRepository
import app.game.NetworkConnectivityChecker
import app.network.requests.EarningHistoryRepository
import com.lorberix.models.earningHistory.HistoryItem
import com.lorberix.models.v2.ApiListResult
import io.reactivex.Single

class EarningsHistoryModel(
    private val earningsHistoryApiUseCase: EarningHistoryRepository,
    private val networkStateUseCase: NetworkConnectivityChecker,
    private val countriesRepository: CountryRepository
) {
    fun fetchHistory(page: Int): Single<ApiListResult<HistoryItem>> {
        // The repository takes the page number as a string, so page 2 is sent as "2".
        return earningsHistoryApiUseCase.getEarningHistory(page.toString())
    }

    fun observeNetworkAvailability() = networkStateUseCase.checkConnectivity()

    fun getCountry(countryCode: String) = countriesRepository.getCountryByCode(countryCode)
}
