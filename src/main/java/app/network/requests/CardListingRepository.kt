/*
 * Fetches the stored user's card listing, sending the caller's count string unchanged, and
 * delivers the checked reply on the main thread after reporting any error to the client's
 * fatal-error handler.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseResponse
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.cardListing.CardListingResponse
import io.reactivex.Single

class CardListingRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val sharedPreferencesRepository: SharedPreferencesRepository) {
    fun getCardListing(count: String): Single<CardListingResponse> {
        return apiRepository.api.getCardList(sharedPreferencesRepository.userId, count)
            .handleBaseResponse(context, 307)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
    }
}
