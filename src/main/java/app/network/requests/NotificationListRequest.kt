package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.notificationResponse.NotificationListing
import io.reactivex.Single

class NotificationListRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * page goes to getNotifications unchanged, along with the stored user id. 307 is the same
     * extra argument that WinnersRequest and CategoryRequest pass.
     */
    fun fetchNotifications(page: Int): Single<NotificationListing> =
        handleBaseResponse(
            apiRepository.api.getNotifications(sharedPreferencesRepository.getUserId2(), page),
            context, 307
        )
        .doOnError { apiRepository.handleFatalError(it) }
        .observeOn(rxSchedulers.mainThread())
}
