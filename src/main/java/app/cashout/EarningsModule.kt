/*
 * Dagger module that builds the cash-out screen's objects from the EarningsActivity: the three
 * network request objects, the connectivity checker, the model that combines them with the
 * repositories, and the presenter. All providers sit in the companion object with @JvmStatic, so
 * they are static methods that Dagger can call without an instance of the abstract module.
 * Navigation is built from the activity and its fragment manager, and both the loader wrapper and
 * the presenter depend on that provided Navigation.
 */
package app.cashout

import app.network.ApiClient
import app.base.LoaderNavigation
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.game.NetworkConnectivityChecker
import app.schedulers.SchedulerProvider
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.network.requests.CashOutRequest
import app.network.requests.EarningsRequest
import app.network.requests.UserBankListRequest
import com.lorberix.ui.earnings.EarningsActivity
import dagger.Module
import dagger.Provides

@Module
abstract class EarningsModule {

    companion object {

        @JvmStatic
        @Provides
        fun provideEarningsApiUseCase(activity: EarningsActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider): EarningsRequest =
            EarningsRequest(activity, apiRepository, rxSchedulers)

        @JvmStatic
        @Provides
        fun provideCashOutApiUseCase(activity: EarningsActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider): CashOutRequest =
            CashOutRequest(activity, apiRepository, rxSchedulers)

        @JvmStatic
        @Provides
        fun provideUserBanksApiUseCase(activity: EarningsActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider): UserBankListRequest =
            UserBankListRequest(activity, apiRepository, rxSchedulers)

        @JvmStatic
        @Provides
        fun provideNetworkStateUseCase(activity: EarningsActivity): NetworkConnectivityChecker =
            NetworkConnectivityChecker(activity)

        @JvmStatic
        @Provides
        fun provideCashOutModel(userCountryRepository: CountrySelectionStore,
                                getUserBanksApiUseCase: UserBankListRequest,
                                earningsApiUseCase: EarningsRequest,
                                networkStateUseCase: NetworkConnectivityChecker,
                                cashOutApiUseCase: CashOutRequest,
                                sharedPreferencesRepository: SharedPreferencesRepository,
                                countriesRepository: CountryRepository,
                                firebaseConfigRepository: RemoteConfigRepository): CashOutModel =
            CashOutModel(
                userCountryRepository,
                getUserBanksApiUseCase,
                earningsApiUseCase,
                networkStateUseCase,
                cashOutApiUseCase,
                sharedPreferencesRepository,
                countriesRepository,
                firebaseConfigRepository
            )

        @JvmStatic
        @Provides
        fun provideCashOutPresenter(
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            model: CashOutModel,
            view: CashOutActivity,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): EarningsPresenter =
            EarningsPresenter(view, model, navigation, loaderNavigation, sharedPreferencesRepository)

        @JvmStatic
        @Provides
        fun provideCashOutView(): CashOutActivity =
            CashOutActivity()

        @JvmStatic
        @Provides
        fun provideLoaderNavigation(navigation: Navigation): LoaderNavigation =
            LoaderNavigation(navigation)

        @JvmStatic
        @Provides
        fun provideNavigation(activity: EarningsActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

    }
}
