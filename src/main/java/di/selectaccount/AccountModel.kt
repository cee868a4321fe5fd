package di.selectaccount

import app.game.NetworkConnectivityChecker
import app.network.requests.DeleteBankApiUseCase
import app.network.requests.UserBankListRequest
import com.lorberix.models.savedBankList.UserBank
import lj.b_2
import lj.q_2

/**
 * Model providing bank data and network state for [SelectAccountPresenter]
 */
class AccountModel(
        private val getUserBanksApiUseCase: UserBankListRequest,
        private val networkStateUseCase: NetworkConnectivityChecker,
        private val deleteBankApiUseCase: DeleteBankApiUseCase
) {
    fun isNetworkAvailable(): b_2 {
        return networkStateUseCase.isAvailable()
    }

    /**
     * Returns the request as built by the use case; the presenter runs it after the network check
     * and reloads the list when it succeeds.
     */
    fun getUserBanks(): q_2<List<UserBank>> {
        return getUserBanksApiUseCase.fetchUserBanks()
    }

    fun deleteBank(bankId: String): b_2 {
        return deleteBankApiUseCase.deleteBank(bankId)
    }
}
