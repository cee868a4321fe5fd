package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.gameDetailsHome.GameDetailsResponse
import io.reactivex.Single

class GameDetailsRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * Reads the dashboard for the user id held in shared preferences; 522 is passed to
     * handleBaseResponse unchanged.
     */
    fun fetchGameDetails(): Single<GameDetailsResponse> =
        handleBaseResponse(
            apiRepository.api.getUserDashboard(sharedPreferencesRepository.getUserId2()),
            context, 522
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
