/*
 * Static factory functions assemble the score board screen. The activity yields analytics,
 * navigation and the score board request, and the scheduler provider yields the delay factory.
 * Those feed the model, and the model, navigation, loader navigation, preferences and fragment
 * then feed the presenter. Every function except getAnalytics builds a new object on each call;
 * getAnalytics returns the FirebaseAnalytics instance for the activity's context.
 */
package app.scoreboard

import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.DelayedCompletableFactory
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.ScoreBoardRequest
import app.schedulers.SchedulerProvider
import com.lorberix.ui.scoreboard.ScoreBoardActivity
import com.google.firebase.analytics.FirebaseAnalytics

// Provides ScoreBoardFragment MVP dependencies
abstract class ScoreBoardModule {

    companion object {

        @JvmStatic
        fun getAnalytics(activity: ScoreBoardActivity): FirebaseAnalytics {
            return FirebaseAnalytics.getInstance(activity)
        }

        @JvmStatic
        fun provideLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)

        @JvmStatic
        fun provideNavigation(activity: ScoreBoardActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun provideModel(
            waitUseCase: DelayedCompletableFactory,
            userGameScoreApiUseCase: ScoreBoardRequest,
            firebaseAnalytics: FirebaseAnalytics,
            countriesRepository: CountryRepository,
            sharedPreferencesRepository: SharedPreferencesRepository,
            firebaseRemoteConfig: RemoteConfigRepository
        ): ScoreBoardModel {
            // Analytics arrives here before the country repository, but the constructor takes the
            // country repository third and analytics fourth, and the arguments follow the
            // constructor's order.
            return ScoreBoardModel(
                waitUseCase,
                userGameScoreApiUseCase,
                countriesRepository,
                firebaseAnalytics,
                sharedPreferencesRepository,
                firebaseRemoteConfig
            )
        }

        @JvmStatic
        fun providePresenter(
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            model: ScoreBoardModel,
            sharedPreferences: SharedPreferencesRepository,
            view: ScoreBoardFragment
        ): ScoreBoardPresenter {
            return ScoreBoardPresenter(navigation, loaderNavigation, model, sharedPreferences, view)
        }

        @JvmStatic
        fun provideView() = ScoreBoardFragment()

        @JvmStatic
        fun provideGameScoreApi(
            activity: ScoreBoardActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): ScoreBoardRequest {
            // The request is built from the activity, API client, schedulers and preferences, and
            // the model only ever calls its fetchScoreBoard.
            return ScoreBoardRequest(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)
        }

        @JvmStatic
        fun provideWaitUseCase(rxSchedulers: SchedulerProvider): DelayedCompletableFactory {
            return DelayedCompletableFactory(rxSchedulers)
        }
    }
}
