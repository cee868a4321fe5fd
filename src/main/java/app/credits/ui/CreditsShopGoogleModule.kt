/*
 * Dagger module that builds the credits shop's dependencies from the CreditsShopGoogleActivity
 * instance, so each graph made for that activity gets its own use cases, interactor, view and
 * navigation. The two add-credits use cases built here are injected into
 * provideCreditsShopInteractor together with BillingManager, preferences, country store, remote
 * config and analytics taken from the graph. NetworkConnectivityChecker is likewise built from the
 * activity and passed on.
 */
package app.credits.ui

import app.core2.AnalyticsTracker
import app.core2.BillingManager
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.game.AddCreditsPurchasedInGooglePlayUseCase
import app.game.AddCreditsPurchasedViaEarningsUseCase
import app.game.CountryDetector
import app.game.NetworkConnectivityChecker
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity
import dagger.Module
import dagger.Provides

@Module
abstract class CreditsShopGoogleModule {

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun provideActivityHelper(activity: CreditsShopGoogleActivity) = CountryDetector(activity)

        /**
         * Both use cases receive the activity as their Context plus the API client, schedulers and
         * preferences; they differ only in the class built.
         */
        @Provides
        @JvmStatic
        fun provideAddCreditsInGooglePlay(
                activity: CreditsShopGoogleActivity,
                apiRepository: ApiClient,
                rxSchedulers: SchedulerProvider,
                sharedPreferencesRepository: SharedPreferencesRepository
        ) = AddCreditsPurchasedInGooglePlayUseCase(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)

        @Provides
        @JvmStatic
        fun provideAddCreditsViaEarnings(
                activity: CreditsShopGoogleActivity,
                apiRepository: ApiClient,
                rxSchedulers: SchedulerProvider,
                sharedPreferencesRepository: SharedPreferencesRepository
        ) = AddCreditsPurchasedViaEarningsUseCase(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)

        @Provides
        @JvmStatic
        fun provideCreditsShopInteractor(
                activity: CreditsShopGoogleActivity,
                googleStoreRepository: BillingManager,
                sharedPreferencesRepository: SharedPreferencesRepository,
                addCreditsPurchasedInGooglePlayUseCase: AddCreditsPurchasedInGooglePlayUseCase,
                addCreditsPurchasedViaEarningsUseCase: AddCreditsPurchasedViaEarningsUseCase,
                userCountryRepository: CountrySelectionStore,
                firebaseConfigRepository: RemoteConfigRepository,
                networkStateUseCase: NetworkConnectivityChecker,
                analyticsRepository: AnalyticsTracker
        ) = CreditsShopGoogleInteractor(
                activity,
                googleStoreRepository,
                sharedPreferencesRepository,
                addCreditsPurchasedInGooglePlayUseCase,
                addCreditsPurchasedViaEarningsUseCase,
                userCountryRepository,
                firebaseConfigRepository,
                networkStateUseCase,
                analyticsRepository
        )

        /**
         * Uses the activity's LayoutInflater, tying the view to that activity.
         */
        @Provides
        @JvmStatic
        fun provideCreditsView(activity: CreditsShopGoogleActivity) = CreditsView(activity.layoutInflater)

        /**
         * Wraps the Navigation from provideFragmentNavigation, which works on the activity's
         * support fragment manager.
         */
        @Provides
        @JvmStatic
        fun provideNavigator(navigation: Navigation) = LoaderNavigation(navigation)

        @Provides
        @JvmStatic
        fun provideFragmentNavigation(activity: CreditsShopGoogleActivity): Navigation =
                ActivityNavigator(activity, activity.supportFragmentManager)

        @Provides
        @JvmStatic
        fun provideNetworkState(activity: CreditsShopGoogleActivity): NetworkConnectivityChecker =
                NetworkConnectivityChecker(activity)
    }
}
