package app.network.requests

import android.content.Context
import app.extensions2.handleErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.paystack.PaystackPaymentResponse
import com.lorberix.models.v2.ApiResult
import io.reactivex.Single

class PaystackPaymentRequest(
    private val context: Context,
    private val apiRepository: ApiClient,
    private val rxSchedulers: SchedulerProvider
) {

    /**
     * Throws ClassCastException when result holds another type, and also fails on null because the
     * return type is non-null.
     */
    private fun unwrapPaystackResult(result: ApiResult<*>): PaystackPaymentResponse {
        return result.result as PaystackPaymentResponse
    }

    /**
     * All four arguments go to getPaystackPayment unchanged.
     */
    fun requestPayment(
        amount: Float,
        currency: String,
        email: String,
        productId: String
    ): Single<PaystackPaymentResponse> =
        handleErrors(
            apiRepository.
                api.
                    getPaystackPayment(amount, currency, email, productId),
            context
        )
            .doOnError { apiRepository.handleFatalError(it) }
            .observeOn(rxSchedulers.mainThread())
            .map { unwrapPaystackResult(it) }
}
