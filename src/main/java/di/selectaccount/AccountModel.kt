/*
 * Gathers connectivity checks, the saved bank list and bank deletion behind one object for the
 * presenter. Each method passes its call straight to the matching injected use case and returns
 * the Rx type without subscribing, so work starts only when a caller subscribes.
 */
package di.selectaccount

import app.game.NetworkConnectivityChecker
import app.network.requests.DeleteBankApiUseCase
import app.network.requests.UserBankListRequest
import com.lorberix.models.savedBankList.UserBank
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Model providing bank data and network state for [SelectAccountPresenter]
 */
class AccountModel(
        private val getUserBanksApiUseCase: UserBankListRequest,
        private val networkStateUseCase: NetworkConnectivityChecker,
        private val deleteBankApiUseCase: DeleteBankApiUseCase
) {
    /**
     * The presenter chains the fetch or the delete after this Completable with andThen, so an
     * error here skips that request.
     */
    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }

    fun getUserBanks(): Single<List<UserBank>> {
        return getUserBanksApiUseCase.fetchUserBanks()
    }

    fun deleteBank(bankId: String): Completable {
        return deleteBankApiUseCase.deleteBank(bankId)
    }
}
