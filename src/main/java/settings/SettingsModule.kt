/*
 * Provides factory functions that build the settings screen's dependencies, each marked @JvmStatic
 * so it can be called as a static method from Java. Most providers take the SettingsActivity as
 * their context, and the navigation provider also takes its supportFragmentManager.
 * provideSettingsInteractor assembles the interactor from outputs of the other providers, such as
 * the logout, membership and connectivity objects. LoginManager is the only argument it obtains
 * itself.
 */
package settings

import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.dialogs.DialogHelper
import app.game.NetworkConnectivityChecker
import app.game.ShareAppLinkUseCase
import app.game.ToggleSoundsUseCase
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.BecomeMemberRepository
import app.network.requests.LogOutRequest
import app.schedulers.SchedulerProvider
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.ui.settings.SettingsActivity
import com.facebook.login.LoginManager

/**
 * The class is abstract and declares nothing outside its companion, so all providers are reached
 * through SettingsModule itself.
 */
abstract class SettingsModule {

    companion object {

        @JvmStatic
        fun provideBecomeAmbassadorUseCase(
            activity: SettingsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): BecomeMemberRepository {
            return BecomeMemberRepository(
                activity,
                apiRepository,
                rxSchedulers,
                sharedPreferencesRepository
            )
        }

        /**
         * The return type is inferred as LogOutRequest. It shares the activity, ApiClient and
         * SchedulerProvider with provideBecomeAmbassadorUseCase.
         */
        @JvmStatic
        fun provideLogoutApiUseCase(
            activity: SettingsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) =
            LogOutRequest(activity, apiRepository, rxSchedulers)

        /**
         * Wraps whatever Navigation is passed in, such as the ActivityNavigator built by
         * provideFragmentNavigation.
         */
        @JvmStatic
        fun provideRouter(navigation: Navigation): LoaderNavigation = LoaderNavigation(
                navigation
        )

        /**
         * The navigator is built from both the activity and that activity's
         * supportFragmentManager.
         */
        @JvmStatic
        fun provideFragmentNavigation(activity: SettingsActivity): Navigation = ActivityNavigator(
                activity,
                activity.supportFragmentManager
        )

        @JvmStatic
        fun provideNetworkState(activity: SettingsActivity) = NetworkConnectivityChecker(activity)

        @JvmStatic
        fun provideSettingsInteractor(
            activity: SettingsActivity,
            toggleSoundsUseCase: ToggleSoundsUseCase,
            sharedPreferencesRepository: SharedPreferencesRepository,
            userCountryRepository: CountrySelectionStore,
            logoutApiUseCase: LogOutRequest,
            gameStatusRepository: GameStatusRepository,
            firebaseRemoteConfig: RemoteConfigRepository,
            shareAppLinkUseCase: ShareAppLinkUseCase,
            becomeAmbassadorApiUseCase: BecomeMemberRepository,
            networkStateUseCase: NetworkConnectivityChecker
        ): SettingsInteractor {
            // The arguments are positional, so their order must match SettingsInteractor's
            // constructor. LoginManager comes from its singleton rather than from a parameter.
            return SettingsInteractor(
                toggleSoundsUseCase,
                sharedPreferencesRepository,
                logoutApiUseCase,
                LoginManager.getInstance(),
                userCountryRepository,
                gameStatusRepository,
                firebaseRemoteConfig,
                shareAppLinkUseCase,
                becomeAmbassadorApiUseCase,
                networkStateUseCase
            )
        }

        @JvmStatic
        fun provideDispatchers(): SettingsView =
            SettingsView(DialogHelper)

        @JvmStatic
        fun provideToggleSounds(
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = ToggleSoundsUseCase(
            sharedPreferencesRepository
        )
    }
}
