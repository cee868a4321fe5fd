/*
 * Exposes repositories wired to the app-wide ApiClient, schedulers and preferences taken from
 * AppContainer. As a Kotlin object it reads those values on first access, so AppContainer must be
 * set up before then. Each create call builds a new instance, while fatalErrors is the same stream
 * as ApiClient's.
 */
package app.network

import app.core2.AppContainer
import app.core2.SharedPreferencesRepository
import app.network.requests.BankListRepository
import app.network.requests.ResultsRepository
import app.network.requests.TokenRequestUseCase
import app.schedulers.DefaultSchedulerProvider
import com.lorberix.ui.application.LorbeRixApplication
import io.reactivex.Observable

object ServiceProvider {

    private val application: LorbeRixApplication = AppContainer.application

    private val sharedPreferencesRepository: SharedPreferencesRepository = AppContainer.sharedPreferencesRepository

    private val rxSchedulers: DefaultSchedulerProvider = AppContainer.schedulerProvider

    private val apiClient: ApiClient = AppContainer.dataRepository

    val fatalErrors: Observable<Throwable> = apiClient.fatalErrors

    fun createResultsRepository(): ResultsRepository {
        return ResultsRepository(application, apiClient, rxSchedulers, sharedPreferencesRepository)
    }

    fun createProfileRepository(): BankListRepository {
        return BankListRepository(application, apiClient, rxSchedulers)
    }

    fun createStorageHelper(): TokenRequestUseCase {
        return TokenRequestUseCase(apiClient)
    }

}
