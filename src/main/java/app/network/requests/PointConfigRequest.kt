/*
 * Fetches the points configuration through handleBaseErrors and unwraps the bean's result as a
 * PointConfigResult on the main thread. handleFatalError sees errors from the request and wrapper,
 * but a failed cast in unwrapPointConfig occurs after doOnError and reaches the subscriber
 * directly.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.pointsconfiguration.PointConfigResult
import io.reactivex.Single

class PointConfigRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    private fun unwrapPointConfig(bean: ResultResponseBean<*>): PointConfigResult {
        return bean.result as PointConfigResult
    }

    fun fetchPointConfig(): Single<PointConfigResult> =
        handleBaseErrors(
            apiRepository.api.getPointConfig(),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { unwrapPointConfig(it) }
}
