/*
 * Fetches the dash bundles from the API, lets handleApiResponse turn a failed answer into an
 * error, unwraps the list from the response and delivers it on the main thread.
 */
package app.game

import android.content.Context
import app.extensions2.handleApiResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.dashBundles.DashBundleResponse
import io.reactivex.Single

class GetDashesBundleUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {
    /** The dash bundles the server sells for credits. */
    fun getDashesBundles(): Single<List<DashBundleResponse>> =
        apiRepository.api
            .getDashBundles()
            .handleApiResponse(context)
            .map { it.result }
            .observeOn(rxSchedulers.mainThread())
}
