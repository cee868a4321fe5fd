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
     * Sends the birthday for the charge with this reference. The result is mapped by
     * mapPaystackResult and delivered on the observeOn scheduler.
     */
    fun submitBirthday(birthday: String, reference: String): Single<PaymentResult> {
        return api.submitBirthday(birthday, reference)
            .mapPaystackResult(context)
            .observeOn(rxSchedulers.mainThread())
    }
}
