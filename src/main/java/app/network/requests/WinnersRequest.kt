package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.winnersResponse.WinnerResponse
import io.reactivex.Single

class WinnersRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * Arguments go to winners in the order user id, gameId, page. 307 matches the value that
     * NotificationListRequest and CategoryRequest pass.
     */
    fun fetchWinners(gameId: String, page: Int): Single<WinnerResponse> =
        handleBaseResponse(
            apiRepository.api
                .winners(
                    sharedPreferencesRepository.getUserId2(),
                    gameId,
                    page
                ),
            context,
            307
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
