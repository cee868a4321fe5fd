/*
 * Asks the currency client to convert between two currencies, passing the two codes joined by an
 * underscore, as in "USD_NGN". The work runs on the io scheduler and the result arrives on the
 * main thread.
 */
package app.game

import app.schedulers.SchedulerProvider
import currency.CurrencyClient
import io.reactivex.Single

class CurrencyConverter(
    private val rxSchedulers: SchedulerProvider,
    private val currencyConversionApiRepository: CurrencyClient
) {
    fun convert(fromCurrency: String, toCurrency: String):
            Single<Map<String, Double>> {
        return currencyConversionApiRepository
            .api
            .convert("${fromCurrency}_${toCurrency}", "YOUR_API_KEY", "ultra")
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
    }
}
