/*
 * Sends the add-bank request through handleApiResponse. An error reaches
 * ApiClient.handleFatalError on the thread it arrives on, before observeOn moves delivery to the
 * main thread. ignoreElement drops the reply body, so subscribers see only completion or the
 * error.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import io.reactivex.Completable

class BankDetailApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Saves a payout bank account for the user; isDefault makes it the account payouts go to.
     */
    fun addBankDetails(isDefault: Boolean, accountNumber: String, bankCode: String, name: String): Completable =
        handleApiResponse(
            apiRepository
                .api
                .addUserBank(accountNumber, bankCode, name, isDefault),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .ignoreElement()
            .observeOn(rxSchedulers.mainThread())
}
