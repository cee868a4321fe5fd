/*
 * Starts a bank-account charge. The stored user email, the amount, and the account number with its
 * bank code go to ChargeApi. The reply is mapped to a PaymentResult and observed on the
 * main-thread scheduler.
 */
package app.payment4

import android.content.Context
import app.extensions2.mapPaystackResult
import app.payment3.ChargeApi
import app.schedulers.SchedulerProvider
import app.core2.SharedPreferencesRepository
import com.lorberix.models.ChargeBank
import com.lorberix.models.paymentModel.PaymentResult
import io.reactivex.Single
import payment.ChargeRequest

class ChargeRepository(
    private val context: Context,
    private val bankRestAPi: ChargeApi,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    companion object {
    }

    fun charge(naira: Int, code: String, accountNumber: String): Single<PaymentResult> {
        // The amount goes out in kobo: 50 naira is sent as 5000.
        return bankRestAPi.charge(ChargeRequest(sharedPreferencesRepository.email, naira*100, ChargeBank(accountNumber, code)))
            .mapPaystackResult(context)
            .observeOn(rxSchedulers.mainThread())
    }
}
