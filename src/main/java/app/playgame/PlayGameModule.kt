/*
 * Dagger module that builds the play screen's objects around the PlayGameActivity instance, which
 * feeds navigation, the window helper, the point-config request and the ticker sound. The model is
 * put together from graph-supplied repositories plus the GameStatusRepository object; the
 * presenter then takes that model, the view and the other collaborators, while the view wraps
 * three singleton helpers around the window helper. All providers sit in a companion object marked
 * @JvmStatic, so Dagger calls them as static methods and never needs an instance of the abstract
 * class. None has a scope annotation, so each request for a type runs its provider again.
 */
package app.playgame

import app.core2.AnalyticsTracker
import app.core2.GameSocketClient
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.core3.ErrorReporter
import app.countries.CountryRepository
import app.dialogs.CurrencyFormatter
import app.dialogs.DialogHelper
import app.dialogs.AppUtility
import app.dialogs.WindowUtil
import app.game.TickerSoundUseCase
import app.game.ToggleSoundsUseCase
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.PointConfigRequest
import app.schedulers.SchedulerProvider
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.ui.playgame.PlayGameActivity
import dagger.Module
import dagger.Provides

@Module
abstract class PlayGameModule {

    @Module
    companion object Providers {
        @JvmStatic
        @Provides
        fun provideNavigation(activity: PlayGameActivity): Navigation {
            // The navigator is tied to this activity and to its supportFragmentManager.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }

        @JvmStatic
        @Provides
        fun provideModel(
            sharedPreferencesRepository: SharedPreferencesRepository,
            websocketRepository: GameSocketClient,
            firebaseConfigRepository: RemoteConfigRepository,
            pointConfigApiUseCase: PointConfigRequest
        ): PlayGameModel {
            // GameSocketClient is passed where PlayGameModel expects a GameSocketService, so it
            // must be of that type; whether the model's GameSession cast succeeds depends on the
            // class bound for GameSocketClient.
            return PlayGameModel(
                sharedPreferencesRepository,
                websocketRepository,
                GameStatusRepository,
                firebaseConfigRepository,
                pointConfigApiUseCase
            )
        }

        @JvmStatic
        @Provides
        fun providePresenter(
            model: PlayGameModel,
            navigation: Navigation,
            analyticsRepository: AnalyticsTracker,
            webSocketLog: ErrorReporter,
            tickerSoundUseCase: TickerSoundUseCase,
            sharedPreferencesRepository: SharedPreferencesRepository,
            countriesRepository: CountryRepository,
            view: PlayGameView
        ): PlayGamePresenter {
            // Arguments are positional and must match PlayGamePresenter's constructor order; the
            // ErrorReporter arrives under the name webSocketLog, and the view comes from
            // provideView.
            return PlayGamePresenter(
                model,
                navigation,
                analyticsRepository,
                webSocketLog,
                tickerSoundUseCase,
                sharedPreferencesRepository,
                countriesRepository,
                view
            )
        }

        @JvmStatic
        @Provides
        fun provideView(
            windowUtil: WindowUtil
        ): PlayGameView {
            // AppUtility, CurrencyFormatter and DialogHelper are passed as single objects.
            // Only windowUtil comes from the graph.
            return PlayGameView(
                AppUtility,
                CurrencyFormatter,
                DialogHelper,
                windowUtil
            )
        }

        @JvmStatic
        @Provides
        fun provideApiUseCase(
            context: PlayGameActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ): PointConfigRequest {
            // This is the request whose results PlayGameModel caches in fetchPointConfig; it
            // receives the activity as its context.
            return PointConfigRequest(context, apiRepository, rxSchedulers)
        }

        @JvmStatic
        @Provides
        fun provideTickerSound(
            context: PlayGameActivity,
            rxSchedulers: SchedulerProvider,
            toggleSoundsUseCase: ToggleSoundsUseCase
        ): TickerSoundUseCase {
            // The ToggleSoundsUseCase argument is built by provideToggleSounds, which wraps the
            // shared preferences repository.
            return TickerSoundUseCase(context, rxSchedulers, toggleSoundsUseCase)
        }

        @JvmStatic
        @Provides
        fun provideToggleSounds(sharedPreferencesRepository: SharedPreferencesRepository): ToggleSoundsUseCase {
            return ToggleSoundsUseCase(sharedPreferencesRepository)
        }

        @JvmStatic
        @Provides
        fun provideWindowUtil(context: PlayGameActivity): WindowUtil {
            // Feeds provideView; being unscoped, it builds a new WindowUtil for the activity each
            // time one is requested.
            return WindowUtil(context)
        }
    }
}
