package app.network.requests

import app.network.ApiClient
import app.schedulers.SchedulerProvider
import io.reactivex.Completable

class UserDataRequest(
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Uses no handleBase wrapper or handleFatalError, and passes both io() and mainThread().
     */
    fun fetchUserData(): Completable
        = apiRepository.api
            .getUserData()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())

}
