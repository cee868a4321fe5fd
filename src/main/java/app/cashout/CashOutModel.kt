/*
 * Wraps the cash-out screen's data sources. Earnings and saved bank lists come from network
 * requests, are written to shared preferences on success, and are read back from there when a
 * request fails. Earnings get their Country objects filled in from their country codes before
 * caching, so fresh and cached values have the same shape. Cash-out requests and the connectivity
 * check go straight to their request objects, and callers chain the connectivity Completable in
 * front of the other calls.
 */
package app.cashout

import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.game.NetworkConnectivityChecker
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.network.requests.CashOutRequest
import app.network.requests.EarningsRequest
import app.network.requests.UserBankListRequest
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.models.v2.Country
import io.reactivex.Completable
import io.reactivex.Single

class CashOutModel(
    private val userCountryRepository: CountrySelectionStore,
    private val getUserBanksApiUseCase: UserBankListRequest,
    private val getEarningsApiUseCase: EarningsRequest,
    private val networkStateUseCase: NetworkConnectivityChecker,
    private val cashOutApiUseCase: CashOutRequest,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val countriesRepository: CountryRepository,
    private val firebaseConfigRepository: RemoteConfigRepository
) {

    /**
     * Read from the selection store on every access, so it follows a country changed elsewhere.
     */
    val currentCountry: Country?
        get() = userCountryRepository.getSelectedCountry()

    /**
     * Backed by a remote config flag; the presenter consults it only when the current country is
     * Kenya.
     */
    fun isCashOutEnabled(): Boolean {
        return firebaseConfigRepository.showKenyaCashOuts
    }

    fun fetchEarnings(): Single<TotalEarnings> {
        return getEarningsApiUseCase.perform()
            .map { updateEarningsCountry(it) }
            .onErrorResumeNext { e: Throwable -> fallbackEarnings(e) }
    }

    fun fetchBanks(): Single<List<UserBank>> =
        getUserBanksApiUseCase.fetchUserBanks()
            .map { cacheBanks(it) }
            .onErrorResumeNext { e: Throwable -> fallbackBanks(e) }

    /**
     * The amount is sent as its decimal string, so 250 goes out as "250"; a null bankId is passed
     * on unchanged.
     */
    fun requestCashOut(amount: Int, bankId: String?): Single<BaseResponseBean> =
        cashOutApiUseCase.cashOut(amount.toString(), bankId)

    fun isNetworkAvailable(): Completable {
        val state = networkStateUseCase.checkConnectivity()
        return state
    }

    /**
     * Changes the response in place: the earnings and cash-outs parts each get their Country
     * looked up by code, and then the whole object is cached, so the fallback later returns this
     * filled-in version.
     */
    private fun updateEarningsCountry(earnings: TotalEarnings): TotalEarnings {
        earnings.earnings.country = countriesRepository.getCountryByCode(earnings.earnings.countryCode)
        earnings.cashouts.country = countriesRepository.getCountryByCode(earnings.cashouts.countryCode)
        sharedPreferencesRepository.setUserEarnings(earnings)
        return earnings
    }

    /**
     * The cached earnings replace the error; with nothing cached yet the error is passed on.
     */
    private fun fallbackEarnings(e: Throwable): Single<TotalEarnings> =
        sharedPreferencesRepository.getUserEarnings()?.let { Single.just(it) } ?: Single.error(e)

    /**
     * Stores the list as given and overwrites the previous cache.
     */
    private fun cacheBanks(list: List<UserBank>): List<UserBank> {
        sharedPreferencesRepository.setUserBanks(list)
        return list
    }

    /**
     * Applies the same cache-or-error rule as the earnings fallback, but to the bank list.
     */
    private fun fallbackBanks(e: Throwable): Single<List<UserBank>> =
        sharedPreferencesRepository.getUserBanks()?.let { Single.just(it) } ?: Single.error(e)
}
