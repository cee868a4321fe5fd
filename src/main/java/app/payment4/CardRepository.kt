package app.payment4

import android.content.Context
import app.extensions2.mapPaystackResult
import app.payment3.ChargeApi
import app.schedulers.SchedulerProvider
import app.core2.SharedPreferencesRepository
import com.lorberix.models.addCard.CardDetails
import io.reactivex.Single
import payment.Card
import payment.CardRequest

class CardRepository(
    private val context: Context,
    private val bankRestAPi: ChargeApi,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * The email sent with the card comes from stored preferences, not from the caller. Card takes
     * cvv, month, year and number in that order.
     */
    fun addCard(cvv: String,
                expiryMonth: String,
                expiryYear: String,
                number: String): Single<CardDetails> {
        // The result goes through mapPaystackResult and is delivered on the observeOn scheduler.
        return bankRestAPi.addCardToPay(CardRequest(sharedPreferencesRepository.email, Card(cvv, expiryMonth, expiryYear, number)))
            .mapPaystackResult(context)
            .observeOn(rxSchedulers.mainThread())
    }
}
