package app.payment4

import android.content.Context
import app.extensions2.handleBaseResponse
import app.extensions2.mapPaystackResult
import app.network.ApiService
import app.payment3.ChargeApi
import app.schedulers.SchedulerProvider
import app.core2.SharedPreferencesRepository
import com.lorberix.models.addCard.CardDetails
import com.lorberix.ui.extensions.AddCardToDatabaseException
import io.reactivex.Single
import payment.Card
import payment.CardRequest

class CardRepository(
    private val context: Context,
    private val bankRestAPi: ChargeApi,
    private val rxSchedulers: SchedulerProvider,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val apiService: ApiService
) {
    /**
     * The email sent with the card comes from stored preferences, not from the caller. Card takes
     * cvv, month, year and number in that order.
     * A card Paystack has checked is saved on the server.
     */
    fun addCard(cvv: String,
                expiryMonth: String,
                expiryYear: String,
                number: String): Single<CardDetails> {
        // The result goes through mapPaystackResult and is delivered on the observeOn scheduler.
        return bankRestAPi.addCardToPay(CardRequest(sharedPreferencesRepository.email, Card(cvv, expiryMonth, expiryYear, number)))
            .mapPaystackResult(context)
            .flatMap { saveCard(it) }
            .observeOn(rxSchedulers.mainThread())
    }

    /** Stores a checked card on the server as the user's default; a refusal fails with AddCardToDatabaseException. */
    private fun saveCard(card: CardDetails): Single<CardDetails> =
        apiService.saveCard(sharedPreferencesRepository.email, sharedPreferencesRepository.userId, card.authorizationCode.orEmpty(),
            card.cardType.orEmpty(), card.last4.orEmpty(), card.expMonth.orEmpty(), card.expYear.orEmpty(), "1", card.bank.orEmpty())
            .handleBaseResponse(context)
            .onErrorResumeNext { e: Throwable -> Single.error(AddCardToDatabaseException(e.message.orEmpty())) }
            .map { card }
}
