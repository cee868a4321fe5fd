package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import io.reactivex.Single

class SubmitPracticeGameMultipliedResultApiUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Asks the server to multiply the points of the practice game recorded under operationId;
     * multiply false keeps them as they are.
     */
    fun submitPracticeGameMultipliedResult(timestamp: String, points: Int, multiply: Boolean, type: String, operationId: Int,
                                           signature: String): Single<ResultResponseBean<Any>> =
        handleBaseResponse(
            apiRepository
                .api
                .multiplyPoints(timestamp, points, multiply, type, operationId, signature),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
