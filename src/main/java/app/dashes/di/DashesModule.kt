/*
 * Factory functions that wire the dashes screen. The activity supplies the navigator and the
 * analytics instance, the dashes use case is built from schedulers and preferences, and the model,
 * view and presenter are assembled from those parts. @JvmStatic exposes each one as a static
 * method on the class, and the share use case is taken as an input rather than built here.
 */
package app.dashes.di

import app.core2.SharedPreferencesRepository
import app.game.GetDashesUseCase
import app.game.ShareAppLinkUseCase
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.dashes.DashesActivity
import com.google.firebase.analytics.FirebaseAnalytics

abstract class DashesModule {

    companion object {

        @JvmStatic
        fun provideNavigation(activity: DashesActivity): Navigation =
                ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun provideDashesUseCase(
                rxSchedulers: SchedulerProvider,
                sharedPreferencesRepository: SharedPreferencesRepository
        ): GetDashesUseCase =
                GetDashesUseCase(rxSchedulers, sharedPreferencesRepository)

        @JvmStatic
        fun provideAnalytics(activity: DashesActivity): FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)

        @JvmStatic
        fun createView() = DashesView()

        @JvmStatic
        fun createModel(
            getDashesUseCase: GetDashesUseCase,
            firebaseAnalytics: FirebaseAnalytics,
            shareAppLinkUseCase: ShareAppLinkUseCase
        ): DashesModel =
                DashesModel(getDashesUseCase, firebaseAnalytics, shareAppLinkUseCase)

        @JvmStatic
        fun createPresenter(model: DashesModel, navigation: Navigation, view: DashesView) =
                DashesPresenter(model, navigation, view)
    }
}
