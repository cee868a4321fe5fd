package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import io.reactivex.Completable

class LogOutRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Sends no user id and passes only the Context to handleBaseResponse, with no extra number.
     */
    fun logOut(): Completable
        = handleBaseResponse(
            apiRepository.api.logOut(),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .ignoreElement()
            .observeOn(rxSchedulers.mainThread())
}
