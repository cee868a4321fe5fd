/*
 * Builds the objects for the home screen. The companion object exposes static provider methods,
 * and each one forwards its arguments unchanged to one private HomeModuleFactory, whose matching
 * method calls the constructor. Nothing is cached, so every call returns a new instance, except
 * the LoginManager, which comes from the SDK's shared getInstance(). Callers build inputs first:
 * ToggleSoundsUseCase before the ticker and music players, the accessor and submit use case before
 * PracticeResultSubmitter, and the three sign-in helpers before the Firebase sign-in use case. All
 * of these come before provideHomeModel, and the model and HomeFragment before
 * provideHomePresenter.
 */
package app.factory

import app.schedulers.SchedulerProvider
import app.game.AddCreditsPurchasedInGooglePlayUseCase
import app.game.BackgroundMusicPlayer
import app.game.CountryDetector
import app.game.CurrencyConverter
import app.game.FacebookLoginUseCase
import app.game.PracticeResultSubmitter
import app.game.ProfileLoader
import app.game.SaveUserProfileUseCase
import app.game.SendUserDataUseCase
import app.game.SignInByFirebaseAuthUseCase
import app.game.TickerSoundUseCase
import app.game.ToggleSoundsUseCase
import app.game.UserInfoSaver
import app.game.AppDatabaseAccessor
import app.base.LoaderNavigation
import app.core2.AnalyticsTracker
import app.core2.BillingManager
import app.core2.GameSocketClient
import app.core2.QuizRepository
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.core3.ErrorReporter
import app.network.ApiClient
import app.network.requests.GameDetailsRequest
import app.network.requests.PlayGameRequest
import app.network.requests.SchedulerHolder
import app.network.requests.SubmitPracticeGameResultApiUseCase
import app.network.requests.UserDataRequest
import app.network.requests.WatchAsGuestRequest
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.dialogs.AppUtility
import app.dialogs.DateFormatter
import app.dialogs.DialogHelper
import app.dialogs.PlatformDetector
import app.dialogs.WindowUtil
import app.playstore.PlayStoreNavigation
import currency.CurrencyClient
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.ui.home.HomeActivity
import com.facebook.login.LoginManager

/**
 * Declared abstract with no abstract members, so it is never instantiated. All use goes through
 * the companion's static methods, or through a HomeModuleFactory built directly, since that nested
 * class needs no outer instance.
 */
abstract class HomeModule {

    // Static entry points that delegate to a shared factory instance.
    companion object {
        /**
         * One factory is created when the companion initialises and is reused by every provider
         * below. The factory has no fields, so sharing it carries no state from one call to the
         * next.
         */
        private val factory = HomeModuleFactory()

        @JvmStatic
        fun provideTickerSoundUseCase(
            context: HomeActivity,
            rxSchedulers: SchedulerProvider,
            toggleSoundsUseCase: ToggleSoundsUseCase
        ) = factory.provideTickerSoundUseCase(context, rxSchedulers, toggleSoundsUseCase)

        /**
         * Needs only preferences; build it before the ticker and music providers, which both take
         * it.
         */
        @JvmStatic
        fun provideToggleSoundsUseCase(sharedPreferencesRepository: SharedPreferencesRepository) =
            factory.provideToggleSoundsUseCase(sharedPreferencesRepository)

        /**
         * The WindowUtil built here is the one provideHomeView needs.
         */
        @JvmStatic
        fun provideWindowUtil(context: HomeActivity) = factory.provideWindowUtil(context)

        /**
         * Returns an AppDatabaseAccessor wrapping the given QuizRepository, whatever the method
         * name suggests; pass the result to provideGetGamePlayInfoUseCase.
         */
        @JvmStatic
        fun provideDeleteSentDemoGameResultsUseCase(
            appDatabaseRepository: QuizRepository
        ) = factory.provideDeleteSentDemoGameResultsUseCase(appDatabaseRepository)

        /**
         * Returns a PracticeResultSubmitter built from three inputs: the repository, the
         * SubmitPracticeGameResultApiUseCase from provideSubmitPracticeGameResultApiUseCase, and
         * the AppDatabaseAccessor from provideDeleteSentDemoGameResultsUseCase. Both of those must
         * exist first. The result is the getGamePlayInfoUseCase argument of provideHomeModel.
         */
        @JvmStatic
        fun provideGetGamePlayInfoUseCase(
            appDatabaseRepository: QuizRepository,
            submitPracticeGameResultApiUseCase: SubmitPracticeGameResultApiUseCase,
            deleteSentDemoGameResultsUseCase: AppDatabaseAccessor
        ) = factory.provideGetGamePlayInfoUseCase(
            appDatabaseRepository,
            submitPracticeGameResultApiUseCase,
            deleteSentDemoGameResultsUseCase
        )

        /**
         * Returns a UserDataRequest, which provideHomeModel takes as getUserRewardUseCase.
         */
        @JvmStatic
        fun provideGetUserRewardUseCase(apiRepository: ApiClient, schedulers: SchedulerProvider) =
            factory.provideGetUserRewardUseCase(apiRepository, schedulers)

        /**
         * Returns a CountryDetector bound to the activity; it is one of the three helpers that
         * provideSignInByFirebaseAuthUseCase requires.
         */
        @JvmStatic
        fun provideGuessUserCountryUseCase(activity: HomeActivity) =
            factory.provideGuessUserCountryUseCase(activity)

        /**
         * The value is the SDK's process-wide LoginManager, so repeated calls yield the same
         * object.
         */
        @JvmStatic
        fun provideLoginManager(): LoginManager = factory.provideLoginManager()

        /**
         * Pass the LoginManager from provideLoginManager; the resulting FacebookLoginUseCase goes
         * to provideHomeModel.
         */
        @JvmStatic
        fun provideFacebookUseCase(
            loginManager: LoginManager,
            schedulers: SchedulerProvider
        ) = factory.provideFacebookUseCase(loginManager, schedulers)

        /**
         * Returns a PlatformDetector bound to the activity, needed by the Firebase sign-in
         * provider.
         */
        @JvmStatic
        fun providePlatformResolver(activity: HomeActivity) =
            factory.providePlatformResolver(activity)

        /**
         * Returns a SaveUserProfileUseCase, the third helper the Firebase sign-in provider needs.
         */
        @JvmStatic
        fun provideSaveUserDataUseCase(
            schedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = factory.provideSaveUserDataUseCase(schedulers, sharedPreferencesRepository)

        /**
         * Takes the PlatformDetector, SaveUserProfileUseCase and CountryDetector built by the
         * providers above, plus the API client, schedulers and preferences. Argument order is kept
         * unchanged all the way to the constructor.
         */
        @JvmStatic
        fun provideSignInByFirebaseAuthUseCase(
            activity: HomeActivity,
            apiRepository: ApiClient,
            schedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository,
            platformResolver: PlatformDetector,
            saveUserDataUseCase: SaveUserProfileUseCase,
            guessUserCountryUseCase: CountryDetector
        ) = factory.provideSignInByFirebaseAuthUseCase(
            activity,
            apiRepository,
            schedulers,
            sharedPreferencesRepository,
            platformResolver,
            saveUserDataUseCase,
            guessUserCountryUseCase
        )

        /**
         * Builds the submit use case that provideGetGamePlayInfoUseCase consumes, so call this
         * before that method.
         */
        @JvmStatic
        fun provideSubmitPracticeGameResultApiUseCase(
            activity: HomeActivity,
            apiRepository: ApiClient,
            schedulers: SchedulerProvider
        ) = factory.provideSubmitPracticeGameResultApiUseCase(
            activity, apiRepository, schedulers
        )

        /**
         * Forwards four arguments in order to AddCreditsPurchasedInGooglePlayUseCase; the result
         * is one of provideHomeModel's inputs.
         */
        @JvmStatic
        fun provideAddCreditsPurchasedInGooglePlayUseCase(
            activity: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = factory.provideAddCreditsPurchasedInGooglePlayUseCase(
            activity, apiRepository, rxSchedulers, sharedPreferencesRepository
        )

        /**
         * Like the ticker provider, this takes the ToggleSoundsUseCase from the caller and creates
         * none of its own.
         */
        @JvmStatic
        fun provideBackgroundMusicUseCase(
            context: HomeActivity,
            toggleSoundsUseCase: ToggleSoundsUseCase
        ) = factory.provideBackgroundMusicUseCase(context, toggleSoundsUseCase)

        /**
         * Returns a GameDetailsRequest, whatever the Call...UseCase name suggests;
         * provideHomeModel takes it as callCurrentOrMelraVexApiUseCase.
         */
        @JvmStatic
        fun provideCallCurrentOrMelraVexApiUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = factory.provideCallCurrentOrMelraVexApiUseCase(
            context,
            apiRepository,
            rxSchedulers,
            sharedPreferencesRepository
        )

        /**
         * Returns a SchedulerHolder built from the same four inputs as the GameDetailsRequest
         * provider; provideHomeModel takes it as callGetLiveUsersCountUseCase.
         */
        @JvmStatic
        fun provideCallGetLiveUsersCountUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = factory.provideCallGetLiveUsersCountUseCase(
            context,
            apiRepository,
            rxSchedulers,
            sharedPreferencesRepository
        )

        /**
         * The ErrorReporter arrives under the name webSocketLog and goes fourth, before the
         * preferences, in the PlayGameRequest constructor call.
         */
        @JvmStatic
        fun provideCallPlayGameApiUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            webSocketLog: ErrorReporter,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = factory.provideCallPlayGameApiUseCase(
            context,
            apiRepository,
            rxSchedulers,
            webSocketLog,
            sharedPreferencesRepository
        )

        /**
         * Returns a WatchAsGuestRequest built from the same four inputs as the request providers
         * above.
         */
        @JvmStatic
        fun provideWatchAsGuestApiUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = factory.provideWatchAsGuestApiUseCase(
            context,
            apiRepository,
            rxSchedulers,
            sharedPreferencesRepository
        )

        /**
         * Returns a CurrencyConverter. Unlike the API-client providers, it takes the schedulers
         * first and the CurrencyClient second.
         */
        @JvmStatic
        fun provideGetLocalCurrencyUseCase(
            schedulers: SchedulerProvider,
            currencyConversionApiRepository: CurrencyClient
        ) = factory.provideGetLocalCurrencyUseCase(schedulers, currencyConversionApiRepository)

        /**
         * Returns a ProfileLoader, which provideHomeModel takes as getUserInfoUseCase. The
         * UserInfoSaver from provideUserInfoUseCase is a separate object.
         */
        @JvmStatic
        fun provideGetUserInfoUseCase(
            rxSchedulers: SchedulerProvider,
            appDatabaseRepository: QuizRepository
        ) = factory.provideGetUserInfoUseCase(rxSchedulers, appDatabaseRepository)

        /**
         * Needs 22 collaborators, so it is the last thing built before the presenter. Each one is
         * forwarded in the order received; only the factory method rearranges them for the
         * GameHomePresenter constructor.
         */
        @JvmStatic
        fun provideHomeModel(
            activity: HomeActivity,
            callCurrentOrMelraVexApiUseCase: GameDetailsRequest,
            callPlayGameApiUseCase: PlayGameRequest,
            watchAsGuestApiUseCase: WatchAsGuestRequest,
            callGetLiveUsersCountUseCase: SchedulerHolder,
            getUserRewardUseCase: UserDataRequest,
            tickerSoundUseCase: TickerSoundUseCase,
            websocketRepository: GameSocketClient,
            backgroundMusicUseCase: BackgroundMusicPlayer,
            countriesRepository: CountryRepository,
            sharedPreferencesRepository: SharedPreferencesRepository,
            userInfoUseCase: UserInfoSaver,
            getUserInfoUseCase: ProfileLoader,
            sendUserGamePlayDataUseCase: SendUserDataUseCase,
            firebaseRemoteConfig: RemoteConfigRepository,
            googleStoreRepository: BillingManager,
            addCreditsPurchasedInGooglePlayUseCase: AddCreditsPurchasedInGooglePlayUseCase,
            signInByFirebaseAuthUseCase: SignInByFirebaseAuthUseCase,
            facebookUseCase: FacebookLoginUseCase,
            userCountryRepository: CountrySelectionStore,
            getGamePlayInfoUseCase: PracticeResultSubmitter,
            getLocalCurrencyUseCase: CurrencyConverter
        ) = factory.provideHomeModel(
            activity,
            callCurrentOrMelraVexApiUseCase,
            callPlayGameApiUseCase,
            watchAsGuestApiUseCase,
            callGetLiveUsersCountUseCase,
            getUserRewardUseCase,
            tickerSoundUseCase,
            websocketRepository,
            backgroundMusicUseCase,
            countriesRepository,
            sharedPreferencesRepository,
            userInfoUseCase,
            getUserInfoUseCase,
            sendUserGamePlayDataUseCase,
            firebaseRemoteConfig,
            googleStoreRepository,
            addCreditsPurchasedInGooglePlayUseCase,
            signInByFirebaseAuthUseCase,
            facebookUseCase,
            userCountryRepository,
            getGamePlayInfoUseCase,
            getLocalCurrencyUseCase
        )

        /**
         * model must be the GameHomePresenter from provideHomeModel, and view the HomeFragment from
         * provideHomeView. Build both before calling this.
         */
        @JvmStatic
        fun provideHomePresenter(
            model: GameHomePresenter,
            analyticsRepository: AnalyticsTracker,
            webSocketLog: ErrorReporter,
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            playStoreNavigation: PlayStoreNavigation,
            sharedPreferences: SharedPreferencesRepository,
            countriesRepository: CountryRepository,
            view: HomeFragment
        ) = factory.provideHomePresenter(
            model,
            analyticsRepository,
            webSocketLog,
            navigation,
            loaderNavigation,
            playStoreNavigation,
            sharedPreferences,
            countriesRepository,
            view
        )

        /**
         * The HomeFragment returned here is the view argument that provideHomePresenter requires.
         */
        @JvmStatic
        fun provideHomeView(windowUtil: WindowUtil) = factory.provideHomeView(windowUtil)

        /**
         * Build Navigation first with provideNavigation; the LoaderNavigation wraps it, and
         * provideHomePresenter takes both.
         */
        @JvmStatic
        fun provideLoaderNavigation(navigation: Navigation) = factory.provideLoaderNavigation(navigation)

        /**
         * The declared type Navigation hides the concrete ActivityNavigator from callers.
         */
        @JvmStatic
        fun provideNavigation(activity: HomeActivity): Navigation = factory.provideNavigation(activity)

        /**
         * Takes no arguments; each call constructs a new PlayStoreNavigation.
         */
        @JvmStatic
        fun providePlayStoreNavigation() = factory.providePlayStoreNavigation()

        /**
         * Returns a UserInfoSaver over the repository, a different object from the ProfileLoader
         * that provideGetUserInfoUseCase builds.
         */
        @JvmStatic
        fun provideUserInfoUseCase(appDatabaseRepository: QuizRepository) = factory.provideUserInfoUseCase(appDatabaseRepository)

        /**
         * Returns a SendUserDataUseCase, which is provideHomeModel's sendUserGamePlayDataUseCase
         * input.
         */
        @JvmStatic
        fun provideSendUserGamePlayDataUseCase(
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = factory.provideSendUserGamePlayDataUseCase(apiRepository, rxSchedulers)
    }

    /**
     * Holds only construction logic: each method calls one constructor or SDK accessor with its
     * arguments. It can therefore be created and used directly, without the static companion.
     */
    class HomeModuleFactory {

        /**
         * Arguments reach TickerSoundUseCase in the same order they arrive, with the activity
         * serving as the context.
         */
        fun provideTickerSoundUseCase(
            context: HomeActivity,
            rxSchedulers: SchedulerProvider,
            toggleSoundsUseCase: ToggleSoundsUseCase
        ) = TickerSoundUseCase(context, rxSchedulers, toggleSoundsUseCase)

        fun provideToggleSoundsUseCase(sharedPreferencesRepository: SharedPreferencesRepository) =
            ToggleSoundsUseCase(sharedPreferencesRepository)

        fun provideWindowUtil(context: HomeActivity) = WindowUtil(context)

        /**
         * Wraps the repository in an AppDatabaseAccessor with no other setup.
         */
        fun provideDeleteSentDemoGameResultsUseCase(
            appDatabaseRepository: QuizRepository
        ) = AppDatabaseAccessor(appDatabaseRepository)

        fun provideGetGamePlayInfoUseCase(
            appDatabaseRepository: QuizRepository,
            submitPracticeGameResultApiUseCase: SubmitPracticeGameResultApiUseCase,
            deleteSentDemoGameResultsUseCase: AppDatabaseAccessor
        ) = PracticeResultSubmitter(
            appDatabaseRepository,
            submitPracticeGameResultApiUseCase,
            deleteSentDemoGameResultsUseCase
        )

        fun provideGetUserRewardUseCase(apiRepository: ApiClient, schedulers: SchedulerProvider) =
            UserDataRequest(apiRepository, schedulers)

        fun provideGuessUserCountryUseCase(activity: HomeActivity) =
            CountryDetector(activity)

        /**
         * LoginManager.getInstance() returns the Facebook SDK's shared instance, so two calls give
         * the same object, unlike the other providers here.
         */
        fun provideLoginManager(): LoginManager = LoginManager.getInstance()

        fun provideFacebookUseCase(loginManager: LoginManager, schedulers: SchedulerProvider) =
            FacebookLoginUseCase(loginManager, schedulers)

        fun providePlatformResolver(activity: HomeActivity) =
            PlatformDetector(activity)

        fun provideSaveUserDataUseCase(
            schedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = SaveUserProfileUseCase(schedulers, sharedPreferencesRepository)

        fun provideSignInByFirebaseAuthUseCase(
            activity: HomeActivity,
            apiRepository: ApiClient,
            schedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository,
            platformResolver: PlatformDetector,
            saveUserDataUseCase: SaveUserProfileUseCase,
            guessUserCountryUseCase: CountryDetector
        ) = SignInByFirebaseAuthUseCase(
            activity, apiRepository, schedulers, sharedPreferencesRepository,
            platformResolver, saveUserDataUseCase, guessUserCountryUseCase
        )

        fun provideSubmitPracticeGameResultApiUseCase(
            activity: HomeActivity,
            apiRepository: ApiClient,
            schedulers: SchedulerProvider
        ) = SubmitPracticeGameResultApiUseCase(activity, apiRepository, schedulers)

        fun provideAddCreditsPurchasedInGooglePlayUseCase(
            activity: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = AddCreditsPurchasedInGooglePlayUseCase(
            activity,
            apiRepository,
            rxSchedulers,
            sharedPreferencesRepository
        )

        fun provideBackgroundMusicUseCase(
            context: HomeActivity,
            toggleSoundsUseCase: ToggleSoundsUseCase
        ) = BackgroundMusicPlayer(context, toggleSoundsUseCase)

        /**
         * The activity goes first as context, then the API client, schedulers and preferences,
         * matching the parameter order.
         */
        fun provideCallCurrentOrMelraVexApiUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = GameDetailsRequest(
            context, apiRepository, rxSchedulers,
            sharedPreferencesRepository
        )

        fun provideCallGetLiveUsersCountUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = SchedulerHolder(context, apiRepository, rxSchedulers, sharedPreferencesRepository)

        /**
         * Five arguments in the order received, with the ErrorReporter fourth.
         */
        fun provideCallPlayGameApiUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            webSocketLog: ErrorReporter,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = PlayGameRequest(
            context, apiRepository, rxSchedulers, webSocketLog,
            sharedPreferencesRepository
        )

        fun provideWatchAsGuestApiUseCase(
            context: HomeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = WatchAsGuestRequest(
            context, apiRepository, rxSchedulers,
            sharedPreferencesRepository
        )

        fun provideGetLocalCurrencyUseCase(
            schedulers: SchedulerProvider,
            currencyConversionApiRepository: CurrencyClient
        ) = CurrencyConverter(schedulers, currencyConversionApiRepository)

        fun provideGetUserInfoUseCase(
            rxSchedulers: SchedulerProvider,
            appDatabaseRepository: QuizRepository
        ) = ProfileLoader(rxSchedulers, appDatabaseRepository)

        /**
         * The GameHomePresenter constructor receives websocketRepository before
         * tickerSoundUseCase, and sharedPreferencesRepository before countriesRepository. That is
         * the reverse of their order in this parameter list. Since arguments are positional, keep
         * this mapping when editing either list. Example: parameters seven and eight here are
         * tickerSoundUseCase and websocketRepository, but they become constructor arguments eight
         * and seven.
         */
        fun provideHomeModel(
            activity: HomeActivity,
            callCurrentOrMelraVexApiUseCase: GameDetailsRequest,
            callPlayGameApiUseCase: PlayGameRequest,
            watchAsGuestApiUseCase: WatchAsGuestRequest,
            callGetLiveUsersCountUseCase: SchedulerHolder,
            getUserRewardUseCase: UserDataRequest,
            tickerSoundUseCase: TickerSoundUseCase,
            websocketRepository: GameSocketClient,
            backgroundMusicUseCase: BackgroundMusicPlayer,
            countriesRepository: CountryRepository,
            sharedPreferencesRepository: SharedPreferencesRepository,
            userInfoUseCase: UserInfoSaver,
            getUserInfoUseCase: ProfileLoader,
            sendUserGamePlayDataUseCase: SendUserDataUseCase,
            firebaseRemoteConfig: RemoteConfigRepository,
            googleStoreRepository: BillingManager,
            addCreditsPurchasedInGooglePlayUseCase: AddCreditsPurchasedInGooglePlayUseCase,
            signInByFirebaseAuthUseCase: SignInByFirebaseAuthUseCase,
            facebookUseCase: FacebookLoginUseCase,
            userCountryRepository: CountrySelectionStore,
            getGamePlayInfoUseCase: PracticeResultSubmitter,
            getLocalCurrencyUseCase: CurrencyConverter
        ) = GameHomePresenter(
            activity,
            callCurrentOrMelraVexApiUseCase,
            callPlayGameApiUseCase,
            watchAsGuestApiUseCase,
            callGetLiveUsersCountUseCase,
            getUserRewardUseCase,
            websocketRepository,
            tickerSoundUseCase,
            backgroundMusicUseCase,
            sharedPreferencesRepository,
            countriesRepository,
            userInfoUseCase,
            getUserInfoUseCase,
            sendUserGamePlayDataUseCase,
            firebaseRemoteConfig,
            googleStoreRepository,
            addCreditsPurchasedInGooglePlayUseCase,
            signInByFirebaseAuthUseCase,
            facebookUseCase,
            userCountryRepository,
            getGamePlayInfoUseCase,
            getLocalCurrencyUseCase
        )

        /**
         * Builds a GamePresenter with 11 arguments: the nine parameters plus DateFormatter and
         * GameStatusRepository. Those two are referenced by name as values, so the caller does not
         * supply them. loaderNavigation is passed before navigation, the reverse of their
         * parameter order, and the view goes last.
         */
        fun provideHomePresenter(
            model: GameHomePresenter,
            analyticsRepository: AnalyticsTracker,
            webSocketLog: ErrorReporter,
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            playStoreNavigation: PlayStoreNavigation,
            sharedPreferences: SharedPreferencesRepository,
            countriesRepository: CountryRepository,
            view: HomeFragment
        ) = GamePresenter(
            model, DateFormatter, analyticsRepository, webSocketLog,
            GameStatusRepository, loaderNavigation, navigation, playStoreNavigation,
            sharedPreferences, countriesRepository, view
        )

        /**
         * AppUtility, DateFormatter and DialogHelper are passed by name as values, so only the
         * WindowUtil comes from the caller.
         */
        fun provideHomeView(windowUtil: WindowUtil) =
            HomeFragment(AppUtility, DateFormatter, DialogHelper, windowUtil)

        fun provideLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)

        /**
         * ActivityNavigator receives both the activity and its supportFragmentManager, which is
         * read at the moment this provider runs.
         */
        fun provideNavigation(activity: HomeActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        fun providePlayStoreNavigation() = PlayStoreNavigation()

        fun provideUserInfoUseCase(appDatabaseRepository: QuizRepository) =
            UserInfoSaver(appDatabaseRepository)

        /**
         * Forwards two arguments unchanged.
         */
        fun provideSendUserGamePlayDataUseCase(
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = SendUserDataUseCase(apiRepository, rxSchedulers)
    }
}
