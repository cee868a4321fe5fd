/*
 * Fetches a page of earning history and fills in a country object on each history item from that
 * item's country code. The reply goes through handleApiResponse with the extra argument 307, and
 * errors are also passed to the client's fatal-error handler. The mapping comes after observeOn,
 * so the country lookups run on the main thread. Items are changed in place and the same result
 * object is returned, so any other fields of the result reach the caller as received.
 */
package app.network.requests

import android.content.Context
import app.countries.CountryRepository
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.earningHistory.CashoutHistoryItem
import com.lorberix.models.earningHistory.CashoutPendingHistoryItem
import com.lorberix.models.earningHistory.CashoutRejectedHistoryItem
import com.lorberix.models.earningHistory.CreditPurchaseFromEarningsHistoryItem
import com.lorberix.models.earningHistory.EarningHistoryItem
import com.lorberix.models.earningHistory.HistoryItem
import com.lorberix.models.earningHistory.PrizeConversionFromHistoryItem
import com.lorberix.models.earningHistory.PrizeConversionToHistoryItem
import com.lorberix.models.earningHistory.TotalConversionFromHistoryItem
import com.lorberix.models.earningHistory.TotalConversionToHistoryItem
import com.lorberix.models.v2.ApiListResult
import io.reactivex.Single

class EarningHistoryRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val countriesRepository: CountryRepository) {
    fun getEarningHistory(count: String): Single<ApiListResult<HistoryItem>> {
        return apiRepository.api.getEarningHistory(count)
            .handleApiResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
            .map { earningHistory ->
                earningHistory.result.forEach { historyItem ->
                    when (historyItem) {
                        is CashoutPendingHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is EarningHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is CashoutHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is PrizeConversionFromHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is PrizeConversionToHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is TotalConversionFromHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is TotalConversionToHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is CashoutRejectedHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        is CreditPurchaseFromEarningsHistoryItem -> historyItem.country = countriesRepository.getCountryByCode(historyItem.countryCode)
                        else -> {
                            //NO OP
                        }
                    }
                }

                // The map returns the envelope it was given, now holding the updated items.
                earningHistory
            }
    }
}
