package app.game

import app.network.ApiClient
import app.schedulers.SchedulerProvider
import lj.b_2

class SendUserDataUseCase(
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {
    /**
     * Sends data for gameId through the API and applies both schedulers from rxSchedulers.
     */
    fun sendUserData(gameId: String, data: String): b_2 {
        return apiRepository
            .api
            .sendUserData(gameId, data)
            .w(rxSchedulers.subscribeOn())
            .r(rxSchedulers.observeOn())
    }
}
