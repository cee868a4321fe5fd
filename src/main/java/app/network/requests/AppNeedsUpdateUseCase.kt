package app.network.requests

import android.content.Context
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.AppUpdateResult
import io.reactivex.Single

class AppNeedsUpdateUseCase(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Sends the installed version code; the server answers whether this version may run, should
     * update or must update.
     */
    fun execute(): Single<AppUpdateResult> =
        handleBaseResponse(
            apiRepository
                .api
                .getAppVersion(
                    context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                ),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { it.result!! }
}
