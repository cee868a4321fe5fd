/*
 * Builds the application's object graph by hand and hands it out through injectors keyed by
 * activity and fragment class. A few core objects are created eagerly when the component is
 * constructed and the rest lazily on first use, and each Provider field wraps one of them so the
 * screen injectors can fetch it later. inject(LorbeRixApplication) installs dispatching injectors
 * over the maps from activityInjectors and fragmentInjectors. The maps from the other files of
 * this package are added first and this file's own entries last, so under Kotlin's map plus an
 * entry here replaces one with the same class key from them.
 */
package di

import android.app.Application
import app.core2.ProvidersModule
import app.di2.DoubleCheck
import app.di2.InstanceFactory
import app.factory.*
import app.notifications.*
import app.di.AppComponent
import app.di.AppModule
import app.loginselection.LoginSelectionProviders
import app.splash.SplashModule
import com.lorberix.ui.application.LorbeRixApplication
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.lorberix.ui.notifications.NotificationsActivity
import com.lorberix.ui.splash.SplashActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/**
 * The application's injection component, written by hand in the style of the generated one: the
 * application-wide objects are made once, and each screen's activity gets its view and presenter
 * from its screen's module.
 */
class DaggerBillingManagerComponent private constructor(application: Application) : AppComponent {

    /**
     * Eager properties are initialized in declaration order, and each reads the ones declared
     * above it, so context, sharedPreferences and preferences must stay in this order.
     */
    internal val context = AppModule.provideContext(application)
    internal val sharedPreferences = ProvidersModule.provideSharedPreferences(context)
    internal val preferences = ProvidersModule.provideSharedPreferencesRepository(context, sharedPreferences)
    /**
     * billingManager is the object ProvidersModule.provideDeviceInfo returns. inject also stores
     * it as the application's appComponent, and HomeActivity gets this same instance through
     * billingManagerProvider.
     */
    internal val billingManager = ProvidersModule.provideDeviceInfo(context)
    internal val schedulers = AppModule.provideSchedulers()
    /**
     * Kotlin's lazy builds each of these once, on first access, under a lock. A chained one builds
     * its dependency first: reading errorReporter builds analytics if needed, and gameSocket
     * builds errorReporter.
     */
    internal val moshi by lazy { ProvidersModule.provideMoshi() }
    internal val apiClient by lazy { ProvidersModule.provideDataRepository() }
    internal val analytics by lazy { ProvidersModule.provideAnalyticsRepository(context) }
    internal val remoteConfig by lazy { ProvidersModule.provideFirebaseConfigRepository(moshi) }
    internal val errorReporter by lazy { ProvidersModule.provideAnalyticsEventLogger(analytics) }
    internal val quizRepository by lazy { ProvidersModule.provideNetworkState(context) }
    internal val gameSocket by lazy { ProvidersModule.provideWebSocketRepository(errorReporter) }
    internal val countries by lazy { ProvidersModule.provideCountriesRepository() }

    /**
     * These Providers put off the read, so no lazy value is built until a screen calls get, and
     * each get returns the one held instance.
     */
    internal val apiClientProvider = Provider { apiClient }
    internal val schedulersProvider = Provider { schedulers }
    internal val preferencesProvider = Provider { preferences }
    internal val quizRepositoryProvider = Provider { quizRepository }
    internal val gameSocketProvider = Provider { gameSocket }
    internal val countriesProvider = Provider { countries }
    internal val remoteConfigProvider = Provider { remoteConfig }
    internal val billingManagerProvider = Provider { billingManager }
    /**
     * Unlike the Providers above, these two call ProvidersModule on every get instead of returning
     * a stored object.
     */
    internal val countrySelectionProvider = Provider { ProvidersModule.provideUserCountryRepository(preferences, countries) }
    internal val currencyClientProvider = Provider { ProvidersModule.provideSessionRepository() }
    internal val analyticsProvider = Provider { analytics }
    internal val errorReporterProvider = Provider { errorReporter }

    /**
     * The two injector maps are built once, when inject is called; the screens in them are wired
     * only later, each time Android injects one.
     */
    override fun inject(instance: LorbeRixApplication) {
        // The second map, keyed by class name, is empty, so injectors are found by class alone.
        instance.activityInjector = DispatchingAndroidInjector_Factory.newInstance(activityInjectors(), emptyMap())
        instance.fragmentInjector = DispatchingAndroidInjector_Factory.newInstance(fragmentInjectors(), emptyMap())
        instance.appComponent = billingManager
        // sessionManager receives the same preferences instance that preferencesProvider hands to
        // the screens.
        instance.sessionManager = preferences
    }

    /**
     * The reified T supplies the class key. Each get of the Provider returns a new factory, and
     * the injector that factory creates passes the instance it is given to inject. crossinline is
     * needed because inject is called from inside nested lambdas, where a non-local return is not
     * allowed.
     */
    internal inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
        T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } } }

    /** Each screen's injector, keyed by its activity class; each area's screens in its own file in this package. */
    private fun activityInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = accountInjectors() + settingsInjectors() + gameInjectors() + resultsInjectors() + moneyInjectors() + payoutInjectors() + mapOf(
        injector<SplashActivity> { activity ->
            val view = SplashModule.createSplashView()
            // The one view object goes to both the activity and the presenter, so they share it,
            // and it has to exist before the presenter that takes it.
            activity.splashView = view
            // The model reads the eager preferences and schedulers and the lazy apiClient,
            // analytics and remoteConfig, so the first splash injection builds those lazy values.
            activity.splashPresenter = SplashModule.createSplashPresenter(
                SplashModule.createSplashModel(
                    preferences,
                    SplashModule.createAppNeedsUpdateUseCase(activity, apiClient, schedulers),
                    analytics,
                    remoteConfig
                ),
                SplashModule.createNavigation(activity),
                SplashModule.createPlayStoreNavigation(),
                view
            )
        },
        injector<LoginSelectionActivity> { activity ->
            val view = LoginSelectionProviders.createView()
            // navigation is passed to the presenter directly and also wrapped by
            // createLoaderNavigation, so both reach the same object.
            val navigation = LoginSelectionProviders.createNavigation(activity)
            // Built from the activity plus the shared apiClient, schedulers and preferences; its
            // three helpers are made fresh on each injection.
            val signIn = LoginSelectionProviders.createSignInUseCase(
                activity, apiClient, schedulers, preferences,
                LoginSelectionProviders.createPlatformResolver(activity),
                LoginSelectionProviders.createSaveUserDataUseCase(schedulers, preferences),
                LoginSelectionProviders.createGuessCountryUseCase(activity)
            )
            val model = LoginSelectionProviders.createLoginSelectionModel(
                LoginSelectionProviders.createFacebookLoginUseCase(LoginSelectionProviders.createLoginManager(), schedulers),
                signIn,
                LoginSelectionProviders.createFirebaseAnalytics(activity),
                remoteConfig
            )
            activity.loginSelectionView = view
            activity.loginSelectionPresenter = LoginSelectionProviders.createPresenter(
                view, navigation, LoginSelectionProviders.createLoaderNavigation(navigation),
                LoginSelectionProviders.createCallbackManager(), model, preferences
            )
        },
        injector<HomeActivity> { activity ->
            val activityProvider = InstanceFactory.of(activity)
            // Unlike the Splash and LoginSelection injectors, HomeActivity's graph works through
            // providers: each factory's create receives Provider objects, and each result is
            // wrapped with DoubleCheck.wrap before other providers take it.
            val gameDetailsRequestProvider = DoubleCheck.wrap(HomeRepositoryFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val playGameRequestProvider = DoubleCheck.wrap(HomeUseCaseFactory.create(activityProvider, apiClientProvider, schedulersProvider, errorReporterProvider, preferencesProvider))
            val watchAsGuestRequestProvider = DoubleCheck.wrap(HomeNavigatorFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val schedulerHolderProvider = DoubleCheck.wrap(HomeServiceFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val userDataRequestProvider = DoubleCheck.wrap(CombinedHelperFactory.create(apiClientProvider, schedulersProvider))
            // toggleSoundsUseCaseProvider is shared by the two providers below it, and
            // quizRepositoryProvider by four providers further down.
            val toggleSoundsUseCaseProvider = DoubleCheck.wrap(RepositoryFactory.create(preferencesProvider))
            val tickerSoundUseCaseProvider = DoubleCheck.wrap(ActivityStateFactory.create(activityProvider, schedulersProvider, toggleSoundsUseCaseProvider))
            val backgroundMusicPlayerProvider = DoubleCheck.wrap(HomeViewModelFactory.create(activityProvider, toggleSoundsUseCaseProvider))
            val userInfoSaverProvider = DoubleCheck.wrap(CoreResultFactory.create(quizRepositoryProvider))
            val profileLoaderProvider = DoubleCheck.wrap(HomeStatsFactory.create(schedulersProvider, quizRepositoryProvider))
            val sendUserDataUseCaseProvider = DoubleCheck.wrap(CombinedBindingFactory.create(apiClientProvider, schedulersProvider))
            val addCreditsPurchasedInGooglePlayUseCaseProvider = DoubleCheck.wrap(HomePresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val platformDetectorProvider = DoubleCheck.wrap(ActivityControllerFactory.create(activityProvider))
            val saveUserProfileUseCaseProvider = DoubleCheck.wrap(RepositoryBindingFactory.create(schedulersProvider, preferencesProvider))
            val countryDetectorProvider = DoubleCheck.wrap(ActivityModelFactory.create(activityProvider))
            // Takes platformDetectorProvider, saveUserProfileUseCaseProvider and
            // countryDetectorProvider, so those three must be declared above it.
            val signInByFirebaseAuthUseCaseProvider = DoubleCheck.wrap(HomeScreenFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider, platformDetectorProvider, saveUserProfileUseCaseProvider, countryDetectorProvider))
            val loginManagerProvider = DoubleCheck.wrap(LoginManagerFactory.getInstance())
            val facebookLoginUseCaseProvider = DoubleCheck.wrap(LoginSessionFactory.create(loginManagerProvider, schedulersProvider))
            val submitPracticeGameResultApiUseCaseProvider = DoubleCheck.wrap(HomeHelperFactory.create(activityProvider, apiClientProvider, schedulersProvider))
            val appDatabaseAccessorProvider = DoubleCheck.wrap(CoreServiceFactory.create(quizRepositoryProvider))
            // Depends on two providers declared just above it,
            // submitPracticeGameResultApiUseCaseProvider and appDatabaseAccessorProvider.
            val practiceResultSubmitterProvider = DoubleCheck.wrap(CoreSettingsFactory.create(quizRepositoryProvider, submitPracticeGameResultApiUseCaseProvider, appDatabaseAccessorProvider))
            val currencyConverterProvider = DoubleCheck.wrap(HomeScoreFactory.create(schedulersProvider, currencyClientProvider))
            // Takes 22 providers by position, so their order must match the parameters of
            // HomeComponentFactory.create.
            val gameHomePresenterProvider = DoubleCheck.wrap(HomeComponentFactory.create(activityProvider, gameDetailsRequestProvider, playGameRequestProvider, watchAsGuestRequestProvider, schedulerHolderProvider, userDataRequestProvider, tickerSoundUseCaseProvider, gameSocketProvider, backgroundMusicPlayerProvider, countriesProvider, preferencesProvider, userInfoSaverProvider, profileLoaderProvider, sendUserDataUseCaseProvider, remoteConfigProvider, billingManagerProvider, addCreditsPurchasedInGooglePlayUseCaseProvider, signInByFirebaseAuthUseCaseProvider, facebookLoginUseCaseProvider, countrySelectionProvider, practiceResultSubmitterProvider, currencyConverterProvider))
            val navigationProvider = DoubleCheck.wrap(ActivityBindingFactory.create(activityProvider))
            val loaderNavigationProvider = DoubleCheck.wrap(HomeAnalyticsFactory.create(navigationProvider))
            val playStoreNavigationProvider = DoubleCheck.wrap(ServiceSingletonFactory.getInstance())
            val windowUtilProvider = DoubleCheck.wrap(ActivityHelperFactory.create(activityProvider))
            // homeFragmentProvider feeds both gamePresenterProvider and the activity's
            // homeFragment field, and windowUtilProvider must exist before it.
            val homeFragmentProvider = DoubleCheck.wrap(HomeSettingsFactory.create(windowUtilProvider))
            val gamePresenterProvider = DoubleCheck.wrap(HomeModuleFactory.create(gameHomePresenterProvider, analyticsProvider, errorReporterProvider, navigationProvider, loaderNavigationProvider, playStoreNavigationProvider, preferencesProvider, countriesProvider, homeFragmentProvider))

            HomeActivity_MembersInjector.injectHomeFragment(activity, homeFragmentProvider.get())
            HomeActivity_MembersInjector.injectGamePresenter(activity, gamePresenterProvider.get())
        },
        injector<NotificationsActivity> { activity ->
            val activityProvider = InstanceFactory.of(activity)
            // Same pattern as HomeActivity: the two request providers and the connectivity checker
            // feed notificationsInteractorProvider, which feeds the list presenter.
            val notificationListRequestProvider = DoubleCheck.wrap(NotificationsPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val settingToggleRequestProvider = DoubleCheck.wrap(NotificationsAdapterFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
            val networkConnectivityCheckerProvider = DoubleCheck.wrap(NotificationsFooterFactory.create(activityProvider))
            val notificationsInteractorProvider = DoubleCheck.wrap(NotificationsViewModelFactory.create(notificationListRequestProvider, settingToggleRequestProvider, networkConnectivityCheckerProvider, preferencesProvider))
            val navigationProvider = DoubleCheck.wrap(NotificationsNavigatorFactory.create(activityProvider))
            val loaderNavigationProvider = DoubleCheck.wrap(NotificationsPreferencesFactory.create(navigationProvider))
            // notificationsViewProvider takes no dependencies and is shared by the presenter
            // provider and the activity's notificationsView field.
            val notificationsViewProvider = DoubleCheck.wrap(NotificationsRouterFactory.create())
            val notificationsListPresenterProvider = DoubleCheck.wrap(NotificationsScreenFactory.create(notificationsInteractorProvider, navigationProvider, loaderNavigationProvider, notificationsViewProvider))

            NotificationsActivity_MembersInjector.injectNotificationsView(activity, notificationsViewProvider.get())
            NotificationsActivity_MembersInjector.injectNotificationsPresenter(activity, notificationsListPresenterProvider.get())
        },
    )

    /**
     * Only the results area contributes fragment injectors.
     */
    private fun fragmentInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = resultsFragmentInjectors()

    private class Builder : AppComponent.Builder {
        // Stays null until application is called.
        private var application: Application? = null

        override fun application(application: Application): AppComponent.Builder {
            this.application = application
            return this
        }

        // Calling build() before application() throws NullPointerException at the !! check.
        override fun build(): AppComponent = DaggerBillingManagerComponent(application!!)
    }

    companion object {
        /**
         * JvmStatic lets Java call DaggerBillingManagerComponent.builder() directly, and each call
         * returns a new Builder.
         */
        @JvmStatic
        fun builder(): AppComponent.Builder = Builder()
    }
}
