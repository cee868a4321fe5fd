/*
 * Wraps four leaderboard calls, split by earnings or points and by global or per-country scope.
 * Each turns the LeaderBoardType value into its lowercase name for the request, checks the reply
 * with handleBaseResponse and the extra argument 307, forwards errors to the client's fatal-error
 * handler and delivers on the main thread. The page number and country code are sent unchanged.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.leaderboard.EarningsLeaderBoardResponse
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResponse
import io.reactivex.Single
import java.util.Locale

class LeaderBoardRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider) {
    fun getEarningsLeaderBoardByCountry(page: Int, type: LeaderBoardType, countryCode: String): Single<EarningsLeaderBoardResponse> {
        return apiRepository.api.getEarningsLeaderBoardByCountry(page, type.name.lowercase(Locale.getDefault()), countryCode)
            .handleBaseResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }

    fun getEarningsLeaderBoard(page: Int, type: LeaderBoardType): Single<EarningsLeaderBoardResponse> {
        return apiRepository.api.getEarningsLeaderBoard(page, type.name.lowercase(Locale.getDefault()))
            .handleBaseResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }

    /**
     * The points variants mirror the earnings ones and differ only in endpoint and response type.
     */
    fun getPointsLeaderBoardByCountry(page: Int, type: LeaderBoardType, countryCode: String): Single<PointsLeaderBoardResponse> {
        return apiRepository.api.getPointsLeaderBoardByCountry(page, type.name.lowercase(Locale.getDefault()), countryCode)
            .handleBaseResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }

    fun getPointsLeaderBoard(page: Int, type: LeaderBoardType): Single<PointsLeaderBoardResponse> {
        return apiRepository.api.getPointsLeaderBoard(page, type.name.lowercase(Locale.getDefault()))
            .handleBaseResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }
}
