package app.network.requests

import app.network.ApiClient
import app.schedulers.SchedulerProvider
import lj.b_2

class UserDataRequest(
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Uses no handleBase wrapper or handleFatalError, and passes both io() and mainThread().
     */
    fun fetchUserData(): b_2
        = apiRepository.api
            .getUserData()
            .w(rxSchedulers.io())
            .r(rxSchedulers.mainThread())

}
