/*
 * Maps eight activity classes (how-to-play, melravex, leaderboard, game-stats, scoreboard,
 * practice scoreboard, demo-game and scores) and two leaderboard fragment classes to injectors.
 * Each injector sets a view and a presenter on its target. Factory-built screens use
 * DoubleCheck-wrapped providers over the component's API client, schedulers, preferences,
 * countries and remote config; the rest call module methods or constructors directly. The
 * leaderboard activity and both leaderboard pages read one CountryStore per component through
 * leaderBoardState, so they share that object instead of each building one.
 */
package di

import app.base.LoaderNavigation
import app.di2.DoubleCheck
import app.di2.InstanceFactory
import app.gamestats.*
import app.scoreboard.*
import app.practice.ActivityDependencyFactory
import app.practice.ActivityServiceFactory
import app.practice.ActivityServiceFactory2
import app.practice.ActivityServiceFactory3
import app.practice.CompositeFactory
import app.practice.ControllerFactory
import app.practice.DependencyFactory
import app.practice.FirebaseAnalyticsFactory
import app.practice.NoArgFactory
import app.practice.ScoreBoardInjector
import app.practice.ServiceProviderFactory
import app.practice.StoreFactory
import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity
import app.playdemo.di.PlayDemoGameProviders
import com.lorberix.ui.play_demo_game.PlayDemoGameActivity
import game.events.GameSession
import app.di.scores.*
import com.lorberix.ui.scores.ScoresActivity
import com.lorberix.ui.scoreboard.ScoreBoardActivity
import com.lorberix.ui.gamestats.GameStatsActivity
import app.core2.CountryStore
import app.core2.ProvidersModule
import app.leaderboard.LeaderBoardPointsPage
import app.di.core.AppModule_ProvideContextHelperFactory
import app.di.core.AppModule_ProvideRepositoryFactory
import app.di.core.AppModule_ProvideScreenFactory
import app.di.core.AppModule_ProvideSessionFactory
import app.di.core.AppModule_ProvideSettingsFactory
import app.di.core.AppModule_ProvideStorageFactory
import app.di.core.AppModule_ProvideUseCaseFactory
import app.di.core.LeaderBoardPageFragment
import app.di.core.ServiceInjector_MembersInjector
import android.content.Context
import app.leaderboard.PointsProvider
import com.lorberix.ui.leaderboard.LeaderBoardActivity
import leaderboard.LeaderBoardFactory
import java.util.WeakHashMap
import app.dialogs.DateFormatter
import app.game.CurrencyConverter
import app.howtoplay.HowToPlayModule
import app.melravex.MelraVexModel
import app.melravex.MelraVexPresenter
import app.melravex.MelraVexView
import app.navigation.ActivityNavigator
import app.network.requests.MelraVexRepository
import com.lorberix.ui.melravex.MelraVexActivity
import app.howtoplay.HowToPlayPresenter
import com.lorberix.ui.how_to_play.HowToPlayActivity
import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the practice, results, winners, leaderboard, upcoming-games, scores and how-to-play screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.resultsInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<HowToPlayActivity> { activity ->
        val view = HowToPlayModule.provideView()
        // One view instance goes to the field and the presenter; the model wraps a use case built
        // from the activity.
        activity.howToPlayView = view
        activity.howToPlayPresenter = HowToPlayPresenter(
            view,
            HowToPlayModule.provideModel(HowToPlayModule.provideUseCase(activity)),
            HowToPlayModule.provideNavigation(activity)
        )
    },
    injector<MelraVexActivity> { activity ->
        val navigation = ActivityNavigator(activity, activity.supportFragmentManager)
        // The view takes the DateFormatter object itself and the component's countries.
        val view = MelraVexView(DateFormatter, countries)
        // currencyClientProvider.get() runs now, so the converter holds the client resolved at
        // injection; game stats instead passes the provider itself to its factory.
        val model = MelraVexModel(MelraVexRepository(activity, apiClient, schedulers), remoteConfig, preferences,
            CurrencyConverter(schedulers, currencyClientProvider.get()), countries)
        activity.melraVexView = view
        activity.melraVexPresenter = MelraVexPresenter(navigation, LoaderNavigation(navigation), model, view)
    },
    injector<LeaderBoardActivity> { activity ->
        val view = LeaderBoardFactory.createView(LeaderBoardFactory.createPagerAdapter(activity))
        activity.leaderBoardView = view
        // The model takes the country selection resolved now through get(), the shared
        // leaderBoardState and preferences.
        activity.leaderBoardPresenter = LeaderBoardFactory.createPresenter(
            LeaderBoardFactory.createModel(countrySelectionProvider.get(), leaderBoardState, preferences),
            LeaderBoardFactory.createNavigation(activity), countries, view
        )
    },
    injector<GameStatsActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // The view factory takes no arguments; injectSettings gives its view to the activity
        // before injectModel sets what gameRepositoryProvider yields.
        val gameStatsFragmentProvider = DoubleCheck.wrap(GameStatsDefaultsFactory.create())
        val navigationProvider = DoubleCheck.wrap(GameStatsServiceFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(GameStatsClientFactory.create(navigationProvider))
        // The winners request uses the activity, API client, schedulers and preferences; the model
        // combines it with countries, remote config and the currency converter.
        val winnersRequestProvider = DoubleCheck.wrap(GameStatsNavigatorFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val currencyConverterProvider = DoubleCheck.wrap(GameStatsRepositoryFactory.create(schedulersProvider, currencyClientProvider))
        val gameStatsModelProvider = DoubleCheck.wrap(GameStatsPresenterFactory.create(preferencesProvider, winnersRequestProvider, countriesProvider, remoteConfigProvider, currencyConverterProvider))
        val gameRepositoryProvider = DoubleCheck.wrap(GameStatsViewModelFactory.create(navigationProvider, loaderNavigationProvider, gameStatsModelProvider, preferencesProvider, gameStatsFragmentProvider))

        GameStatsActivityInjector.injectSettings(activity, gameStatsFragmentProvider.get())
        GameStatsActivityInjector.injectModel(activity, gameRepositoryProvider.get())
    },
    injector<ScoreBoardActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        val scoreBoardFragmentProvider = DoubleCheck.wrap(ScoreBoardStaticFactory.getInstance())
        val navigationProvider = DoubleCheck.wrap(ScoreBoardClientFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(ScoreBoardEventLoggerFactory.create(navigationProvider))
        // The delayed-completable factory needs only the schedulers; the scoreboard model also
        // takes the request, analytics, countries, preferences and remote config.
        val delayedCompletableFactoryProvider = DoubleCheck.wrap(ScoreBoardSettingsFactory.create(schedulersProvider))
        val scoreBoardRequestProvider = DoubleCheck.wrap(ScoreBoardPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val firebaseAnalyticsProvider = DoubleCheck.wrap(ScoreBoardAnalyticsFactory.create(activityProvider))
        val scoreBoardModelProvider = DoubleCheck.wrap(ScoreBoardRepositoryFactory.create(delayedCompletableFactoryProvider, scoreBoardRequestProvider, firebaseAnalyticsProvider, countriesProvider, preferencesProvider, remoteConfigProvider))
        val scoreBoardPresenterProvider = DoubleCheck.wrap(ScoreBoardStateFactory.create(navigationProvider, loaderNavigationProvider, scoreBoardModelProvider, preferencesProvider, scoreBoardFragmentProvider))

        ScoreBoardActivityInjector.setSecondary(activity, scoreBoardFragmentProvider.get())
        ScoreBoardActivityInjector.setPrimary(activity, scoreBoardPresenterProvider.get())
    },
    injector<DemoGameScoreBoardActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // NoArgFactory builds the view with no inputs; injectConfig hands it to the activity
        // before injectPresenter.
        val scoreBoardViewProvider = DoubleCheck.wrap(NoArgFactory.create())
        val navigationProvider = DoubleCheck.wrap(ActivityServiceFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(ServiceProviderFactory.create(navigationProvider))
        val scoreBoardRequestProvider = DoubleCheck.wrap(StoreFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val firebaseAnalyticsProvider = DoubleCheck.wrap(FirebaseAnalyticsFactory.create(activityProvider))
        // The game-result sanitizer is the only dependency in this injector built on
        // quizRepositoryProvider.
        val gameResultSanitizerProvider = DoubleCheck.wrap(DependencyFactory.create(quizRepositoryProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(ActivityDependencyFactory.create(activityProvider))
        // Two submit use cases, plain and multiplied, are built from the same activity, API client
        // and schedulers, and the model takes both.
        val submitPracticeGameResultApiUseCaseProvider = DoubleCheck.wrap(ActivityServiceFactory3.create(activityProvider, apiClientProvider, schedulersProvider))
        val submitPracticeGameMultipliedResultApiUseCaseProvider = DoubleCheck.wrap(ActivityServiceFactory2.create(activityProvider, apiClientProvider, schedulersProvider))
        // The model's eight inputs must follow the order of CompositeFactory.create's parameters.
        val demoGameScoreBoardModelProvider = DoubleCheck.wrap(CompositeFactory.create(scoreBoardRequestProvider, firebaseAnalyticsProvider, remoteConfigProvider, preferencesProvider, gameResultSanitizerProvider, networkConnectivityCheckerProvider, submitPracticeGameResultApiUseCaseProvider, submitPracticeGameMultipliedResultApiUseCaseProvider))
        val practiceResultPresenterProvider = DoubleCheck.wrap(ControllerFactory.create(navigationProvider, loaderNavigationProvider, demoGameScoreBoardModelProvider, preferencesProvider, scoreBoardViewProvider))

        ScoreBoardInjector.injectConfig(activity, scoreBoardViewProvider.get())
        ScoreBoardInjector.injectPresenter(activity, practiceResultPresenterProvider.get())
    },
    injector<PlayDemoGameActivity> { activity ->
        val view = PlayDemoGameProviders.provideView(PlayDemoGameProviders.provideWindowUtil(activity))
        // A new GameSession over preferences and remote config is created on each run of this
        // injector.
        val model = PlayDemoGameProviders.provideDemoGameModel(preferences, GameSession(preferences, remoteConfig), remoteConfig,
            PlayDemoGameProviders.providePointConfigApiUseCase(activity, apiClient, schedulers))
        val tickerSound = PlayDemoGameProviders.provideTickerSoundUseCase(activity, schedulers, PlayDemoGameProviders.provideToggleSoundsUseCase(preferences))
        activity.playGameView = view
        activity.playGamePresenter = PlayDemoGameProviders.providePresenter(model, PlayDemoGameProviders.provideNavigation(activity),
            analytics, errorReporter, tickerSound, preferences, countries, view)
    },
    injector<ScoresActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // The scores view is built from a pager-adapter provider that depends on the activity.
        val viewPagerAdapterProvider = DoubleCheck.wrap(ScoresServiceFactory.create(activityProvider))
        val scoresViewProvider = DoubleCheck.wrap(ScoresConfigFactory.create(viewPagerAdapterProvider))
        // The average-score and high-score repositories take the same four providers, and the
        // model combines just those two.
        val averageScoreRepositoryProvider = DoubleCheck.wrap(ScoresPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val highScoresRepositoryProvider = DoubleCheck.wrap(ScoresViewModelFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val scoresModelProvider = DoubleCheck.wrap(ScoresRepositoryFactory.create(averageScoreRepositoryProvider, highScoresRepositoryProvider))
        val navigationProvider = DoubleCheck.wrap(ScoresContextFactory.create(activityProvider))
        val loaderNavigationProvider = DoubleCheck.wrap(ScoresDataFactory.create(navigationProvider))
        val scoresPresenterProvider = DoubleCheck.wrap(ScoresModelFactory.create(scoresModelProvider, navigationProvider, loaderNavigationProvider, scoresViewProvider))

        ScoresMembersInjector.injectRouter(activity, scoresViewProvider.get())
        ScoresMembersInjector.injectPresenter(activity, scoresPresenterProvider.get())
    },
)

/** The leaderboard's selected entry, one for the whole app as the host screen and its pages share it. */
private val leaderBoardStates = WeakHashMap<DaggerBillingManagerComponent, CountryStore>()
/**
 * getOrPut runs while holding the map's lock, so concurrent injections for one component create at
 * most one CountryStore. The store is seeded from countrySelectionProvider.get() on first access.
 * The WeakHashMap does not keep a component alive through its key.
 */
private val DaggerBillingManagerComponent.leaderBoardState: CountryStore
    get() = synchronized(leaderBoardStates) { leaderBoardStates.getOrPut(this) { ProvidersModule.provideUserCountryManager(countrySelectionProvider.get()) } }

/** The injectors of the leaderboard pages (fragments). */
internal fun DaggerBillingManagerComponent.resultsFragmentInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<LeaderBoardPointsPage> { page ->
        val view = PointsProvider.providePointsView(countries)
        // The model shares the component's leaderBoardState with the leaderboard activity and
        // works with quizRepository through three use cases: save, load and user info.
        val model = PointsProvider.providePointsModel(
            PointsProvider.provideDetailsApiUseCase(page.requireActivity(), apiClient, schedulers),
            leaderBoardState,
            PointsProvider.provideSaveToDbUseCase(quizRepository),
            PointsProvider.provideLoadFromDbUseCase(schedulers, quizRepository),
            PointsProvider.provideUserInfoUseCase(schedulers, quizRepository),
            preferences
        )
        page.leaderBoardPointsPageView = view
        page.leaderBoardPointsPagePresenter = PointsProvider.providePointsPresenter(model, view)
    },
    injector<LeaderBoardPageFragment> { page ->
        val contextProvider = InstanceFactory.of<Context>(page.requireActivity())
        // The shared store is wrapped as a provider so it enters the factory graph like the other
        // inputs.
        val leaderBoardStateProvider = InstanceFactory.of(leaderBoardState)
        val leaderBoardPageViewProvider = DoubleCheck.wrap(AppModule_ProvideStorageFactory.create(countriesProvider))
        val leaderBoardApiRepositoryProvider = DoubleCheck.wrap(AppModule_ProvideContextHelperFactory.create(contextProvider, apiClientProvider, schedulersProvider))
        val leaderBoardRepositoryProvider = DoubleCheck.wrap(AppModule_ProvideUseCaseFactory.create(schedulersProvider, quizRepositoryProvider))
        val leaderBoardUpdaterProvider = DoubleCheck.wrap(AppModule_ProvideSettingsFactory.create(quizRepositoryProvider))
        val profileLoaderProvider = DoubleCheck.wrap(AppModule_ProvideRepositoryFactory.create(schedulersProvider, quizRepositoryProvider))
        // The use cases combine the API repository, the shared store, the updater, the local
        // repository, the profile loader and preferences, in create's order.
        val leaderBoardUseCasesProvider = DoubleCheck.wrap(AppModule_ProvideScreenFactory.create(leaderBoardApiRepositoryProvider, leaderBoardStateProvider, leaderBoardUpdaterProvider, leaderBoardRepositoryProvider, profileLoaderProvider, preferencesProvider))
        val leaderBoardPresenterProvider = DoubleCheck.wrap(AppModule_ProvideSessionFactory.create(leaderBoardUseCasesProvider, leaderBoardPageViewProvider))

        // injectHelper receives the view from the same provider the presenter's factory was given,
        // and injectService then receives the presenter.
        ServiceInjector_MembersInjector.injectHelper(page, leaderBoardPageViewProvider.get())
        ServiceInjector_MembersInjector.injectService(page, leaderBoardPresenterProvider.get())
    },
)
