/*
 * Submits a game's result data string for the given gameId through the API's submitGameResults. It
 * subscribes on the io scheduler and delivers completion or error on the main thread.
 */
package app.game

import app.network.ApiClient
import app.schedulers.SchedulerProvider
import io.reactivex.Completable

class SendUserDataUseCase(
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {
    fun sendUserData(gameId: String, data: String): Completable {
        return apiRepository
            .api
            .submitGameResults(gameId, data)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.mainThread())
    }
}
