/*
 * A Dagger module that wires the earnings-history screen. The EarningsHistoryActivity is the root
 * for the network checker, the navigator and the history repository. The repository and checker
 * feed the model, and the model, navigator and loader feed the presenter. The providers sit in a
 * companion object marked @JvmStatic, so Dagger can call them as static methods without creating
 * the abstract module.
 */
package app.di.earnings

import app.base.LoaderNavigation
import app.countries.CountryRepository
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.EarningHistoryRepository
import app.schedulers.SchedulerProvider
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity
import dagger.Module
import dagger.Provides

@Module
abstract class EarningsHistoryModule {
    @dagger.Module
    companion object Providers {

        @Provides
        @JvmStatic
        fun provideEarningsHistoryUseCase(
            activity: EarningsHistoryActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            countriesRepository: CountryRepository
        ): EarningHistoryRepository {
            return EarningHistoryRepository(activity, apiRepository, rxSchedulers, countriesRepository)
        }

        @Provides
        @JvmStatic
        fun provideModel(
            historyApiUseCase: EarningHistoryRepository,
            networkStateUseCase: NetworkConnectivityChecker,
            countriesRepository: CountryRepository
        ): EarningsHistoryModel {
            return EarningsHistoryModel(historyApiUseCase, networkStateUseCase, countriesRepository)
        }

        @Provides
        @JvmStatic
        fun providePresenter(
                navigation: Navigation,
                model: EarningsHistoryModel,
                view: EarningsHistoryActivity2,
                loaderNavigation: LoaderNavigation
        ): EarningsHistoryPresenter {

            return EarningsHistoryPresenter(view, model, navigation, loaderNavigation)
        }

        @Provides
        @JvmStatic
        fun provideView() = EarningsHistoryActivity2()


        @Provides
        @JvmStatic
        fun provideLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)


        @Provides
        @JvmStatic
        fun provideNavigation(activity: EarningsHistoryActivity): Navigation {
            // The activity's supportFragmentManager is passed in, so the navigator works within
            // this activity. provideLoaderNavigation wraps the same navigator.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }

        @Provides
        @JvmStatic
        fun provideNetworkStateUseCase(
            activity: EarningsHistoryActivity
        ): NetworkConnectivityChecker {
            return NetworkConnectivityChecker(activity)
        }
    }
}
