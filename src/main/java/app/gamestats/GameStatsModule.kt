/*
 * Builds the winners screen's objects from the activity outward. The activity gives an
 * ActivityNavigator as the Navigation, and LoaderNavigation wraps that. The activity, ApiClient,
 * schedulers and preferences give a WinnersRequest, and the schedulers and CurrencyClient give a
 * CurrencyConverter. A GameStatsModel is made from those plus the countries and remote config, and
 * provideViewModel joins it with the navigation, loader, preferences and a GameStatsFragment into
 * a GameRepository. Each provider builds a new object on every call.
 */
package app.gamestats

import app.base.LoaderNavigation
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.CurrencyConverter
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.WinnersRequest
import app.schedulers.SchedulerProvider
import com.lorberix.ui.gamestats.GameStatsActivity
import currency.CurrencyClient

/** The winners screen's objects, as its decompiled factories ask for them. */
abstract class GameStatsModule {
    companion object {
        @JvmStatic
        fun provideService(activity: GameStatsActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun provideClient(navigation: Navigation) = LoaderNavigation(navigation)

        @JvmStatic
        fun provideDefaults() = GameStatsFragment()

        @JvmStatic
        fun provideNavigator(
            activity: GameStatsActivity,
            apiClient: ApiClient,
            schedulers: SchedulerProvider,
            preferences: SharedPreferencesRepository
        ) = WinnersRequest(activity, apiClient, schedulers, preferences)

        @JvmStatic
        fun provideRepository(schedulers: SchedulerProvider, currencyClient: CurrencyClient) =
            CurrencyConverter(schedulers, currencyClient)

        @JvmStatic
        fun providePresenter(
            preferences: SharedPreferencesRepository,
            winnersRequest: WinnersRequest,
            countries: CountryRepository,
            remoteConfig: RemoteConfigRepository,
            currencyConverter: CurrencyConverter
        ) = GameStatsModel(preferences, winnersRequest, countries, remoteConfig, currencyConverter)

        @JvmStatic
        fun provideViewModel(
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            model: GameStatsModel,
            preferences: SharedPreferencesRepository,
            view: GameStatsFragment
        ) = GameRepository(navigation, loaderNavigation, model, preferences, view)
    }
}
