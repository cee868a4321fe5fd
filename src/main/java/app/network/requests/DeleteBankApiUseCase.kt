/*
 * Sends the delete request through handleApiResponse. handleFatalError sees any error before
 * observeOn, and ignoreElement leaves only completion or failure for the subscriber on the main
 * thread.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import io.reactivex.Completable

class DeleteBankApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Removes one of the user's saved payout bank accounts.
     */
    fun deleteBank(bankId: String): Completable =
        handleApiResponse(
            apiRepository
                .api
                .deleteUserBank(bankId),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .ignoreElement()
            .observeOn(rxSchedulers.mainThread())
}
