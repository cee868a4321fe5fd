/*
 * Requests the purchase of a bundle by product id through the API client and returns an empty
 * response as a Single. No subscribeOn is set here, so the work runs wherever the api call or
 * handleApiResponse schedules it.
 */
package app.game

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.v2.EmptyApiResponse
import io.reactivex.Single

class PurchaseApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {
    /**
     * The purchase call passes through handleApiResponse with the context before
     * rxSchedulers.mainThread() is applied.
     */
    fun purchaseProduct(productId: Int): Single<EmptyApiResponse> =
        apiRepository.api
            .purchaseDashBundle(productId).handleApiResponse(context)
            .observeOn(rxSchedulers.mainThread())
}
