/*
 * Thin facade for the points leaderboard presenter that keeps no state beyond the fixed country
 * field. Each method forwards to one injected collaborator. The calls cover remote page fetches,
 * either global or by country code, and cached reads and writes keyed by LeaderBoardType. They
 * also cover the profile load, the stored user name, avatar and country code, and a stream of
 * country selections.
 */
package app.leaderboard

import app.core2.CountryStore
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.LeaderBoardRepository as GetLeaderBoardFromDbUseCase
import app.game.LeaderBoardUpdater
import app.game.ProfileLoader
import app.network.requests.LeaderBoardRepository
import app.user.UserInfo
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResponse
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import com.lorberix.models.v2.Country
import io.reactivex.Observable
import io.reactivex.Single

class PointsModel(
    private val getLeaderBoardDetailsApiUseCase: LeaderBoardRepository,
    private val leaderBoardStateRepository: CountryStore,
    private val saveLeaderBoardToDbUseCase: LeaderBoardUpdater,
    private val getLeaderBoardFromDbUseCase: GetLeaderBoardFromDbUseCase,
    private val getUserInfoUseCase: ProfileLoader,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Starting country for the presenter, which reads it once as its initial selectedCountry.
     */
    val country: Country = CountryRepository.world

    /**
     * refresh is passed through unchanged; the presenter sends true for a first page and false for
     * later pages, since it passes the negation of its refreshing flag.
     */
    fun saveLeaderBoard(type: LeaderBoardType, data: List<PointsLeaderBoardResult>, refresh: Boolean) {
        saveLeaderBoardToDbUseCase.savePoints(type, data, refresh)
    }

    /**
     * page is 0 for the first page; later calls use the next page number returned by the previous
     * response.
     */
    fun getPointsByCountry(page: Int, type: LeaderBoardType, countryCode: String): Single<PointsLeaderBoardResponse> {
        return getLeaderBoardDetailsApiUseCase.getPointsLeaderBoardByCountry(page, type, countryCode)
    }

    fun getPointsFromDb(type: LeaderBoardType): Single<List<PointsLeaderBoardResult>> {
        return getLeaderBoardFromDbUseCase.getPointsLeaderBoard(type)
    }

    fun getPointsLeaderBoard(page: Int, type: LeaderBoardType): Single<PointsLeaderBoardResponse> {
        return getLeaderBoardDetailsApiUseCase.getPointsLeaderBoard(page, type)
    }

    fun getProfilePic(): String {
        return sharedPreferencesRepository.profilePic
    }

    fun getCountryCode(): String {
        return sharedPreferencesRepository.countryCode
    }

    fun getUserInfo(): Single<UserInfo> {
        return getUserInfoUseCase.loadProfile()
    }

    fun getUserName(): String {
        return sharedPreferencesRepository.userName
    }

    fun observeSelectedCountry(): Observable<Country> {
        return leaderBoardStateRepository.observeCountry()
    }
}
