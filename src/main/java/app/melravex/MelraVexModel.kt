/*
 * Thin layer the presenter asks for the paged game list, for the remote-config switches on
 * local-currency prizes and banner ads, for the banner placement name and for the user's currency.
 * Both country-dependent calls look up the country by the code in shared preferences on every
 * call, so a change to the stored country applies to the next call.
 */
package app.melravex

import app.countries.CountryRepository
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.game.CurrencyConverter
import app.network.requests.MelraVexRepository
import com.lorberix.models.melravex.MelraVexResponse
import io.reactivex.Single

class MelraVexModel(private val melraVexListApiUseCase: MelraVexRepository,
                         private val firebaseRemoteConfig: RemoteConfigRepository,
                         private val sharedPreferencesRepository: SharedPreferencesRepository,
                         private val getLocalCurrencyUseCase: CurrencyConverter,
                         private val countriesRepository: CountryRepository) {

    fun gameList(page: Int): Single<MelraVexResponse> {
        return melraVexListApiUseCase.getMelraVex(page)
    }

    fun isCurrencyConversionEnabled(): Boolean {
        return firebaseRemoteConfig.displayPrizeInLocalCurrency
    }

    fun getCurrencySign(): String {
        return countriesRepository.getCountryByCode(sharedPreferencesRepository.userCountryCode).currencySign
    }

    fun convertCurrency(gameCurrency: String): Single<Map<String, Double>> {
        // Converts from the game's currency to the currency code of the user's stored country; the
        // result is a map, and the presenter reads only its first value as the rate.
        return getLocalCurrencyUseCase.convert(gameCurrency, countriesRepository.getCountryByCode(sharedPreferencesRepository.userCountryCode).currencyCode)
    }

    fun isBannerAdEnabled(): Boolean {
        return firebaseRemoteConfig.displayAds
    }

    fun getBannerPlacementId(): String {
        return firebaseRemoteConfig.upcomingGameBannerPlacementName
    }
}
