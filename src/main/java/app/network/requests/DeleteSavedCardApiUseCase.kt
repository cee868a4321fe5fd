/*
 * Deletes a card through handleBaseResponse. The userId is read from preferences when
 * deleteSavedCard is called, not when the Completable is subscribed. Errors pass through
 * handleFatalError, the reply body is dropped, and completion is delivered on the main thread.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import io.reactivex.Completable

class DeleteSavedCardApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * Deletes one of the stored user's saved cards.
     */
    fun deleteSavedCard(cardId: String): Completable =
        handleBaseResponse(
            apiRepository
                .api
                .deleteCard(sharedPreferencesRepository.userId, cardId),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .ignoreElement()
            .observeOn(rxSchedulers.mainThread())
}
