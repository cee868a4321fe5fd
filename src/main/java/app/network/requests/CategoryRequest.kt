/*
 * Fetches categories by calling getCategories(0) through handleBaseResponse with 307 as its third
 * argument, then maps the response to its result list on the main thread.
 */
package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.category.CategoryResponse
import com.lorberix.models.category.Result
import io.reactivex.Single

class CategoryRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    private fun unwrapCategories(response: CategoryResponse): List<Result> {
        // A result that is not a List throws ClassCastException here, and because this map sits
        // after doOnError, that failure skips handleFatalError.
        return response.result as List<Result>
    }

    fun fetchCategories(): Single<List<Result>> =
        handleBaseResponse(
            apiRepository
                .api
                .getCategories(0),
            context,
            307
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { unwrapCategories(it) }
}
