package app.network.requests

import android.content.Context
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.mpesa.MPesaRequest
import io.reactivex.Single

class MPesaPurchaseRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * May return null, which the Single<Any?> type allows.
     */
    private fun unwrapResult(bean: ResultResponseBean<*>): Any? {
        return bean.result
    }

    /**
     * phone is sent as msisdn. Unlike most requests here, no handleFatalError step is chained.
     */
    fun purchaseWithMpesa(phone: String, productId: String): Single<Any?> =
        handleBaseErrors(
            apiRepository
                .api
                    .purchaseWithMpesa(
                        MPesaRequest(
                            msisdn = phone,
                            productId = productId
                        )
                    ),
            context
        )
            .observeOn(rxSchedulers.mainThread())
            .map { unwrapResult(it) }

}
