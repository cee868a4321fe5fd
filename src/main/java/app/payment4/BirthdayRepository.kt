package app.payment4

import android.content.Context
import app.extensions2.mapPaystackResult
import app.payment3.ChargeApi
import app.schedulers.SchedulerProvider
import com.lorberix.models.paymentModel.PaymentResult
import io.reactivex.Single

class BirthdayRepository(
    private val context: Context,
    private val api: ChargeApi,
    private val rxSchedulers: SchedulerProvider
) {
    /**
     * Sends otp and birthday unchanged. The result is mapped by mapPaystackResult and delivered on
     * the observeOn scheduler.
     */
    fun submitBirthday(otp: String, birthday: String): Single<PaymentResult> {
        return api.submitBirthday(otp, birthday)
            .mapPaystackResult(context)
            .observeOn(rxSchedulers.mainThread())
    }
}
