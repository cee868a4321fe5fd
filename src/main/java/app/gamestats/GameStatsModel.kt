package app.gamestats

import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.CurrencyConverter
import app.network.requests.WinnersRequest
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.winnersResponse.WinnerResponse
import io.reactivex.Single

/**
 * What the winners screen reads: the paged winners list, the countries for prize amounts and the
 * local-currency conversion of the total prize.
 */
class GameStatsModel(
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val winnersRequest: WinnersRequest,
    private val countriesRepository: CountryRepository,
    private val remoteConfig: RemoteConfigRepository,
    private val currencyConverter: CurrencyConverter
) {
    fun winners(gameId: String, page: Int): Single<WinnerResponse> = winnersRequest.fetchWinners(gameId, page)

    fun convertAmount(amount: Double, countryCode: String): AmountWithCountry =
        countriesRepository.toAmountWithCountry(amount, countryCode)

    fun isCurrencyConversionEnabled(): Boolean = remoteConfig.displayPrizeInLocalCurrency

    /**
     * The amount in the currency of the user's stored country, at the converter's first rate.
     */
    fun toLocalCurrency(money: AmountWithCountry): Single<AmountWithCountry> {
        val userCountry = countriesRepository.getCountryByCode(sharedPreferencesRepository.userCountryCode)
        return currencyConverter.convert(money.country.currencyCode, userCountry.currencyCode)
            .map { rates -> AmountWithCountry(money.prize * rates.values.first(), userCountry) }
    }
}
