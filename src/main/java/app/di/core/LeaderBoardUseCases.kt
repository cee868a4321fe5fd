/*
 * Gathers the leaderboard's data access behind one object. It offers Rx Single reads and a write
 * for stored earnings, network page fetches that are either global or filtered by country, and
 * plain reads of stored user preferences. Most methods delegate straight to a single injected
 * dependency, with no caching or transformation here.
 */
package app.di.core

import app.core2.CountryStore
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.LeaderBoardRepository as GetLeaderBoardFromDbUseCase
import app.game.LeaderBoardUpdater
import app.game.ProfileLoader
import app.user.UserInfo
import app.network.requests.LeaderBoardRepository
import com.lorberix.models.leaderboard.EarningsLeaderBoardResponse
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import io.reactivex.Single

class LeaderBoardUseCases(
    private val getLeaderBoardDetailsApiUseCase: LeaderBoardRepository,
    private val leaderBoardStateRepository: CountryStore,
    private val saveLeaderBoardToDbUseCase: LeaderBoardUpdater,
    private val getLeaderBoardFromDbUseCase: GetLeaderBoardFromDbUseCase,
    private val getUserInfoUseCase: ProfileLoader,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Fixed to CountryRepository.world at construction, so getCountry always returns this same
     * value.
     */
    private val country = CountryRepository.world
    fun getLeaderBoardFromDb(type: LeaderBoardType):
            Single<List<EarningsLeaderBoardResult>> =
        getLeaderBoardFromDbUseCase.getEarningsLeaderBoard(type)

    fun saveLeaderBoard(
        type: LeaderBoardType,
        data: List<EarningsLeaderBoardResult>,
        clearOldData: Boolean
    ) {
        saveLeaderBoardToDbUseCase.saveEarnings(type, data, clearOldData)
    }

    fun getCountry() = country

    /**
     * A paged fetch narrowed by countryCode; fetchLeaderBoardPage is the variant without a
     * country.
     */
    fun fetchLeaderBoard(
        pageNumber: Int,
        type: LeaderBoardType,
        countryCode: String
    ): Single<EarningsLeaderBoardResponse> =
        getLeaderBoardDetailsApiUseCase.getEarningsLeaderBoardByCountry(pageNumber, type, countryCode)

    fun fetchLeaderBoardPage(pageNumber: Int, type: LeaderBoardType) :
            Single<EarningsLeaderBoardResponse> =
            getLeaderBoardDetailsApiUseCase.getEarningsLeaderBoard(pageNumber, type)
    fun getUserName() = sharedPreferencesRepository.userName
    fun getUserImage() = sharedPreferencesRepository.profilePic
    fun getAuthToken() = sharedPreferencesRepository.leaderboardCurrency
    fun getUserCountryCode() =  sharedPreferencesRepository.countryCode

     fun getUserInfo()  : Single<UserInfo> = getUserInfoUseCase.loadProfile()
    /**
     * Reads the same userName preference as getUserName.
     */
    fun getLastUserName() = sharedPreferencesRepository.userName
    /**
     * Exposes the CountryStore's country observation, which is separate from the fixed country
     * field.
     */
    fun getCountryFlow() = leaderBoardStateRepository.observeCountry()
}
