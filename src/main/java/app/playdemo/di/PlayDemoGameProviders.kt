/*
 * Builds the objects behind the demo play-game screen: each call on the PlayDemoGameProviders
 * object is handed to one create function on a private Factory, which calls a constructor.
 * Dependencies chain through the arguments. ToggleSoundsUseCase feeds TickerSoundUseCase,
 * WindowUtil feeds PlayGameView, and PointConfigRequest feeds PlayGameModel. That model then goes
 * with navigation, the ticker sound use case and the view into PlayGamePresenter, so callers must
 * build those pieces first. Neither the object nor Factory stores what it builds, and the model's
 * game status comes from the GameStatusRepository object rather than from a parameter.
 */
package app.playdemo.di

import app.core2.AnalyticsTracker
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.core3.ErrorReporter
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
import app.playgame.PlayGameModel
import app.playgame.PlayGamePresenter
import app.playgame.PlayGameView
import app.schedulers.SchedulerProvider
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.ui.play_demo_game.PlayDemoGameActivity
import game.events.GameSession

object PlayDemoGameProviders {
    /**
     * This is the object's only state, and Factory itself has no fields.
     */
    private val factory = Factory()


    fun provideNavigation(activity: PlayDemoGameActivity) = factory.createNavigation(activity)

    /**
     * The demo GameSession arrives as demoGameRepository. The remote config repository and the
     * PointConfigRequest from providePointConfigApiUseCase must already exist.
     */
    fun provideDemoGameModel(
        sharedPreferencesRepository: SharedPreferencesRepository,
        demoGameRepository: GameSession,
        firebaseConfigRepository: RemoteConfigRepository,
        pointConfigApiUseCase: PointConfigRequest
    ): PlayGameModel =

        factory.createDemoGameModel(
            sharedPreferencesRepository, demoGameRepository, firebaseConfigRepository, pointConfigApiUseCase
        )

    /**
     * The eight arguments follow the PlayGamePresenter constructor order, and the ErrorReporter
     * travels under the name webSocketLog.
     */
    fun providePresenter(
        model: PlayGameModel,
        navigation: Navigation,
        analyticsRepository: AnalyticsTracker,
        webSocketLog: ErrorReporter,
        tickerSoundUseCase: TickerSoundUseCase,
        sharedPreferencesRepository: SharedPreferencesRepository,
        countriesRepository: CountryRepository,
        view: PlayGameView
    ): PlayGamePresenter =
        factory.createPresenter(model, navigation, analyticsRepository, webSocketLog, tickerSoundUseCase, sharedPreferencesRepository, countriesRepository, view)

    /**
     * Pass the WindowUtil from provideWindowUtil, since it is the only per-activity piece of the
     * view.
     */
    fun provideView(
        windowUtil: WindowUtil
    ): PlayGameView =
        factory.createView(windowUtil)

    fun providePointConfigApiUseCase(
        activity : PlayDemoGameActivity,
        apiRepository: ApiClient,
        rxSchedulers : SchedulerProvider
    ) = factory.createPointConfigApiUseCase(activity, apiRepository , rxSchedulers )

    /**
     * Needs a ToggleSoundsUseCase, so call provideToggleSoundsUseCase first.
     */
    fun provideTickerSoundUseCase(
        activity: PlayDemoGameActivity,
        rxSchedulers: SchedulerProvider,
        toggleSoundsUseCase : ToggleSoundsUseCase
    ) = factory.createTickerSoundUseCase(activity, rxSchedulers, toggleSoundsUseCase)

    /**
     * Only the preferences repository is needed here; no activity is involved.
     */
    fun provideToggleSoundsUseCase(
        sharedPreferencesRepository: SharedPreferencesRepository
    ) = factory.createToggleSoundsUseCase(sharedPreferencesRepository)

    fun provideWindowUtil(
        activity: PlayDemoGameActivity
    ) = factory.createWindowUtil(activity)

    class Factory {

        // Builds the navigator the same way as the credits screen, from the activity and that
        // activity's own supportFragmentManager.
        fun createNavigation(activity: PlayDemoGameActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        // GameStatusRepository is used as a value, so it is a Kotlin object or companion object;
        // that single shared instance goes third into PlayGameModel, and callers cannot substitute
        // it.
        fun createDemoGameModel(
            sharedPreferencesRepository: SharedPreferencesRepository,
            demoGameRepository: GameSession,
            firebaseConfigRepository: RemoteConfigRepository,
            pointConfigApiUseCase: PointConfigRequest
        ) = PlayGameModel(sharedPreferencesRepository, demoGameRepository, GameStatusRepository,firebaseConfigRepository, pointConfigApiUseCase)

        // The presenter receives the view last, after the model and every helper.
        fun createPresenter(
            model: PlayGameModel,
            navigation: Navigation,
            analyticsRepository: AnalyticsTracker,
            webSocketLog: ErrorReporter,
            tickerSoundUseCase: TickerSoundUseCase,
            sharedPreferencesRepository: SharedPreferencesRepository,
            countriesRepository: CountryRepository,
            view: PlayGameView
        ) = PlayGamePresenter(model,
            navigation, analyticsRepository, webSocketLog, tickerSoundUseCase, sharedPreferencesRepository, countriesRepository, view)

        // AppUtility, CurrencyFormatter and DialogHelper are passed as objects shared by every
        // view. Only windowUtil differs per activity.
        fun createView(
            windowUtil: WindowUtil
        ) = PlayGameView(
            AppUtility, CurrencyFormatter, DialogHelper, windowUtil
        )

        fun createPointConfigApiUseCase(
            context: PlayDemoGameActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = PointConfigRequest(context, apiRepository, rxSchedulers)

        // The demo activity serves as the context, while the schedulers and the toggle use case
        // pass through unchanged.
        fun createTickerSoundUseCase(
            context: PlayDemoGameActivity,
            rxSchedulers: SchedulerProvider,
            toggleSoundsUseCase: ToggleSoundsUseCase
        ) = TickerSoundUseCase(context, rxSchedulers, toggleSoundsUseCase)

        fun createToggleSoundsUseCase(
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = ToggleSoundsUseCase(sharedPreferencesRepository)

        fun createWindowUtil(
            context: PlayDemoGameActivity
        ) = WindowUtil(context)
    }
}
