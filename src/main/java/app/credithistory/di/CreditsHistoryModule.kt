/*
 * Builds the credit-history screen's objects from its hosting activity. The activity feeds a
 * navigator, a connectivity checker and the credit-history API use case. The repository combines
 * the API use case with the connectivity checker. The presenter takes that repository, a new view,
 * the navigation, and a loader navigation that wraps that same navigation. The providers hold no
 * state, and each call constructs a fresh instance.
 */
package app.credithistory.di

import app.core2.SharedPreferencesRepository
import app.credithistory.CreditHistoryPresenter
import app.credithistory.CreditHistoryRepository
import app.credithistory.CreditHistoryView
import app.game.NetworkConnectivityChecker
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.GetCreditHistoryApiUseCase
import app.schedulers.SchedulerProvider
import com.lorberix.ui.credits_history.CreditsHistoryActivity

abstract class CreditsHistoryModule {

    companion object {

        /**
         * Passes the same activity twice: once as itself and once through its
         * supportFragmentManager.
         */
        @JvmStatic
        fun provideNavigation(activity: CreditsHistoryActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun provideNetworkStateUseCase(context: CreditsHistoryActivity) =
            NetworkConnectivityChecker(context)

        @JvmStatic
        fun provideGetCreditHistoryApiUseCase(
            context: CreditsHistoryActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = GetCreditHistoryApiUseCase(
            context,
            apiRepository,
            rxSchedulers,
            sharedPreferencesRepository
        )

        /**
         * Needs the outputs of provideGetCreditHistoryApiUseCase and provideNetworkStateUseCase,
         * so those must be built first.
         */
        @JvmStatic
        fun provideCreditHistoryModel(
            getCreditHistoryApiUseCase: GetCreditHistoryApiUseCase,
            networkStateUseCase: NetworkConnectivityChecker
        ) = CreditHistoryRepository(getCreditHistoryApiUseCase, networkStateUseCase)

        @JvmStatic
        fun provideCreditHistoryPresenter(
            model: CreditHistoryRepository,
            view: CreditHistoryView,
            navigation: Navigation,
            loaderNavigation: LoaderNavigation
        ) = CreditHistoryPresenter(model, view, navigation, loaderNavigation)


        /**
         * Wraps whatever Navigation it receives, so the loader and the presenter share one
         * navigator only when the same instance is passed to both.
         */
        @JvmStatic
        fun provideLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)

        /**
         * Takes no arguments, so the view gets nothing from the activity here.
         */
        @JvmStatic
        fun provideCreditHistoryView() =
            CreditHistoryView()
    }
}
