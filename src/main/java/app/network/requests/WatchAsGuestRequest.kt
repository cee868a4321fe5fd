package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.watchAsGuest.WatchAsGuest
import io.reactivex.Single

class WatchAsGuestRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * Passes the stored user id even for guest viewing. 530 goes to handleBaseResponse, a
     * different value from the 307 and 522 used elsewhere.
     */
    fun fetchWatchAsGuest(gameId: String): Single<WatchAsGuest> =
        handleBaseResponse(
            apiRepository
                .api
                .watchAsGuest(
                    sharedPreferencesRepository.getUserId2(),
                    gameId
                ),
            context,
            530
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
