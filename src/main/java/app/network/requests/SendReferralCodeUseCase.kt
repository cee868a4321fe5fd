/*
 * Sends the code through handleApiResponse. Unlike the bank use cases, it keeps the reply and
 * delivers the EmptyApiResponse itself on the main thread after handleFatalError has seen any
 * error.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.EmptyApiResponse
import io.reactivex.Single

class SendReferralCodeUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Adds the referral code of the user who invited this one to the profile.
     */
    fun send(referralCode: String): Single<EmptyApiResponse> =
        handleApiResponse(
            apiRepository
                .api
                .addReferral(referralCode),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
