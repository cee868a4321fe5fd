/*
 * Wraps the two use cases the credit history presenter needs: a connectivity check and a page
 * fetch.
 */
package app.credithistory

import app.game.NetworkConnectivityChecker
import app.network.requests.GetCreditHistoryApiUseCase
import com.lorberix.models.creditHistory.CreditHistoryResponse
import io.reactivex.Single
import io.reactivex.Completable

class CreditHistoryRepository(private val getCreditHistoryApiUseCase: GetCreditHistoryApiUseCase,
                              private val networkStateUseCase: NetworkConnectivityChecker) {
    fun fetchCreditHistory(page: Int): Single<CreditHistoryResponse> {
        // The page number goes to the API as its decimal string, so page 2 is sent as "2".
        return getCreditHistoryApiUseCase.execute(Integer.toString(page))
    }

    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }
}
