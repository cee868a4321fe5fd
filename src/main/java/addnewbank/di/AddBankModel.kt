/*
 * Wraps the two calls the add-bank presenter needs: a connectivity check and the request that
 * sends an account number, bank code and holder name.
 */
package addnewbank.di

import app.game.NetworkConnectivityChecker
import app.network.requests.BankDetailApiUseCase

class AddBankModel(
    private val bankDetailApiUseCase: BankDetailApiUseCase,
    private val networkStateUseCase: NetworkConnectivityChecker
) {

    fun fetchBankDetail(accountNumber: String, bankCode: String, name: String) = bankDetailApiUseCase.addBankDetails(true, accountNumber, bankCode, name)

    fun isNetworkAvailable() = networkStateUseCase.checkConnectivity()

    companion object

}
