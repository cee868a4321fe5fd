package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import io.reactivex.Single

class CreditSendRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    /**
     * amount is an Int, so no fractional credit can be sent. userName goes after the stored user
     * id.
     */
    fun sendCredit(userName: String, amount: Int): Single<Any> =
        handleBaseErrors(
            apiRepository
                .api
                .sendCredit(
                    sharedPreferencesRepository.getUserId2(),
                    userName,
                    amount
                ),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { unwrapBean(it) }

    /**
     * Returns the whole bean rather than bean.result, so callers receive the ResultResponseBean
     * typed as Any.
     */
    private fun unwrapBean(bean: ResultResponseBean<*>): Any {
        return bean
    }
}
