package app.credithistory

import app.game.NetworkConnectivityChecker
import app.network.requests.GetCreditHistoryApiUseCase
import com.lorberix.models.creditHistory.CreditHistoryResponse

class CreditHistoryRepository(private val getCreditHistoryApiUseCase: GetCreditHistoryApiUseCase,
                              private val networkStateUseCase: NetworkConnectivityChecker) {
    /**
     * The page number is sent as its decimal string, e.g. 3 becomes "3".
     */
    fun fetchCreditHistory(page: Int): lj.q_2<CreditHistoryResponse> {
        return getCreditHistoryApiUseCase.execute(Integer.toString(page))
    }

    fun isNetworkAvailable(): lj.b_2 {
        return networkStateUseCase.isAvailable()
    }
}
