/*
 * Builds the splash screen's objects by hand: the model from its repositories, the update use case
 * from the activity, API client and schedulers, and the presenter from the model, navigation, Play
 * Store helper and view. Each factory is marked @JvmStatic on the companion, so Java callers can
 * invoke it as a static method of SplashModule. The view needs no arguments, while navigation and
 * the use case both depend on the SplashActivity instance passed in.
 */
package app.splash

import app.core2.AnalyticsTracker
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.AppNeedsUpdateUseCase
import app.playstore.PlayStoreNavigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.splash.SplashActivity

abstract class SplashModule {

    companion object Factory {

        /**
         * Parameters arrive in a different order from the SplashModel constructor, and the body
         * passes them in constructor order, so reordering either side must keep the names matched.
         */
        @JvmStatic
        fun createSplashModel(
            sharedPreferencesRepository: SharedPreferencesRepository,
            appNeedsUpdateUseCase: AppNeedsUpdateUseCase,
            analyticsRepository: AnalyticsTracker,
            firebaseConfigRepository: RemoteConfigRepository
        ): SplashModel = SplashModel(
            appNeedsUpdateUseCase,
            analyticsRepository,
            sharedPreferencesRepository,
            firebaseConfigRepository
        )

        @JvmStatic
        fun createAppNeedsUpdateUseCase(
            activity: SplashActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ): AppNeedsUpdateUseCase = AppNeedsUpdateUseCase(
            activity,
            apiRepository,
            rxSchedulers
        )

        @JvmStatic
        fun createSplashPresenter(
            model: SplashModel,
            navigation: Navigation,
            playStoreNavigation: PlayStoreNavigation,
            view: SplashView
        ): SplashPresenter =
            SplashPresenter(model, navigation, playStoreNavigation, view)

        @JvmStatic
        fun createSplashView(): SplashView = SplashView()

        /**
         * Navigation is bound to the activity and its support fragment manager.
         */
        @JvmStatic
        fun createNavigation(activity: SplashActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun createPlayStoreNavigation(): PlayStoreNavigation = PlayStoreNavigation()
    }
}
