/*
 * Fetches one page of MelraVex data by page number, checks it with handleBaseResponse and the
 * extra argument 307, reports errors to the client's fatal-error handler and delivers the result
 * on the main thread.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.melravex.MelraVexResponse
import io.reactivex.Single

class MelraVexRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider) {
    fun getMelraVex(page: Int): Single<MelraVexResponse> {
        return apiRepository.api.getMelraVex(page)
            .handleBaseResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }
}
