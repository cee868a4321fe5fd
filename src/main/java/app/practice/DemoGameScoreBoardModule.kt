/*
 * Dagger wiring for the demo game score-board activity. The activity is the root for analytics,
 * navigation, the connectivity checker and the three API request use cases. These feed the model,
 * and the model, navigation and the view feed the presenter. Every provider is activity-scoped, so
 * within one component each type is created once and that instance is shared by all its consumers.
 * ApiClient, SchedulerProvider, QuizRepository, RemoteConfigRepository and
 * SharedPreferencesRepository are only taken as parameters here, so the component that installs
 * this module must supply them.
 */
package app.practice

import app.core2.QuizRepository
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.game.GameResultSanitizer
import app.game.NetworkConnectivityChecker
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.ScoreBoardRequest
import app.network.requests.SubmitPracticeGameMultipliedResultApiUseCase
import app.network.requests.SubmitPracticeGameResultApiUseCase
import app.schedulers.SchedulerProvider
import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides

@Module
abstract class DemoGameScoreBoardModule {

    @Module
    companion object Factory {

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideFirebaseAnalytics(activity: DemoGameScoreBoardActivity): FirebaseAnalytics {
            // The activity serves only as the Context for the library's getInstance lookup.
            return FirebaseAnalytics.getInstance(activity)
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideLoaderNavigation(navigation: Navigation): LoaderNavigation {
            // Because Navigation is scoped, the loader wraps the same navigator that the presenter
            // receives.
            return LoaderNavigation(navigation)
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideNavigation(activity: DemoGameScoreBoardActivity): Navigation {
            // The navigator holds the activity and its support fragment manager, so sharing it
            // beyond this component would keep the activity referenced.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }


        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideNetworkStateUseCase(activity: DemoGameScoreBoardActivity): NetworkConnectivityChecker {
            return NetworkConnectivityChecker(activity)
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideSaveGameResultInfoUseCase(
            appDatabaseRepository: QuizRepository
        ): GameResultSanitizer {
            return GameResultSanitizer(appDatabaseRepository)
        }



        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideModel(
            userGameScoreApiUseCase: ScoreBoardRequest,
            firebaseAnalytics: FirebaseAnalytics,
            firebaseRemoteConfig: RemoteConfigRepository,
            sharedPreferences: SharedPreferencesRepository,
            saveGameResultInfoUseCase: GameResultSanitizer,
            networkStateUseCase: NetworkConnectivityChecker,
            submitPracticeGameResultApiUseCase: SubmitPracticeGameResultApiUseCase,
            submitPracticeGameMultipliedResultApiUseCase: SubmitPracticeGameMultipliedResultApiUseCase
        ): DemoGameScoreBoardModel {
            // Arguments follow the constructor's parameter order, and the local names differ from
            // the model's field names, e.g. firebaseRemoteConfig becomes remoteConfig.
            return DemoGameScoreBoardModel(
                userGameScoreApiUseCase,
                firebaseAnalytics,
                firebaseRemoteConfig,
                sharedPreferences,
                saveGameResultInfoUseCase,
                networkStateUseCase,
                submitPracticeGameResultApiUseCase,
                submitPracticeGameMultipliedResultApiUseCase
            )
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun providePresenter(
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            model: DemoGameScoreBoardModel,
            sharedPreferences: SharedPreferencesRepository,
            view: ScoreBoardView
        ): PracticeResultPresenter {
            return PracticeResultPresenter(
                navigation,
                loaderNavigation,
                model,
                sharedPreferences,
                view
            )
        }

        /**
         * Scoping matters here: without it, each injection site, such as the presenter, would get
         * its own new ScoreBoardView.
         */
        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideView(): ScoreBoardView {
            return ScoreBoardView()
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideSubmitPracticeGameMultipliedResultApi(
            context: DemoGameScoreBoardActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ): SubmitPracticeGameMultipliedResultApiUseCase {
            return SubmitPracticeGameMultipliedResultApiUseCase(
                context,
                apiRepository,
                rxSchedulers
            )
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideSubmitPracticeGameResultApi(
            context: DemoGameScoreBoardActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ): SubmitPracticeGameResultApiUseCase {
            return SubmitPracticeGameResultApiUseCase(
                context,
                apiRepository,
                rxSchedulers
            )
        }

        @ActivityScoped
        @Provides
        @JvmStatic
        fun provideUserGameScoreApi(
            activity: DemoGameScoreBoardActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): ScoreBoardRequest {
            // The two submit use cases get only the activity, ApiClient and SchedulerProvider. The
            // score-board request also receives the SharedPreferencesRepository.
            return ScoreBoardRequest(
                activity,
                apiRepository,
                rxSchedulers,
                sharedPreferencesRepository
            )
        }

    }




}
