package app.network.requests

import android.content.Context
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.BaseResponseBean
import io.reactivex.Single

class CashOutRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * amount stays a String and reference may be null. Both go to cashOut unchanged, and no user
     * id from preferences is sent.
     */
    fun cashOut(amount: String, reference: String?): Single<BaseResponseBean> =
        handleBaseErrors(
            apiRepository.api.
                cashOut(amount, reference),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
}
