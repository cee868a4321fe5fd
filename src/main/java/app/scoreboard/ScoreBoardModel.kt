/*
 * Gives the score board presenter single-call access to its collaborators: prize conversion
 * through the country repository, a remote-config display flag, analytics events, the score board
 * request for a game, and a fixed delay. It keeps no state, so each call forwards straight to an
 * injected object.
 */
package app.scoreboard

import android.os.Bundle
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.DelayedCompletableFactory
import app.network.requests.ScoreBoardRequest
import com.lorberix.models.AmountWithCountry
import com.google.firebase.analytics.FirebaseAnalytics

class ScoreBoardModel(
    private val waitUseCase: DelayedCompletableFactory,
    private val userGameScoreApiUseCase: ScoreBoardRequest,
    private val countriesRepository: CountryRepository,
    private val analytics: FirebaseAnalytics,
    sharedPreferencesRepository: SharedPreferencesRepository,
    private val remoteConfig: RemoteConfigRepository
) {

    companion object {}

    fun convertAmount(usdAmount: Double, countryCode: String): AmountWithCountry =
            countriesRepository.toAmountWithCountry(usdAmount, countryCode)

    fun isRemoteFlagEnabled() = remoteConfig.displayPrizeInLocalCurrency

    fun logEvent(name: String, params: Bundle?) = analytics.logEvent(name, params)

    fun userGameScore(gameId: String) = userGameScoreApiUseCase.fetchScoreBoard(gameId)

    /**
     * The delay length is fixed at 5, in whatever unit completeAfterDelay uses.
     */
    fun wait() = waitUseCase.completeAfterDelay(5L)

}
