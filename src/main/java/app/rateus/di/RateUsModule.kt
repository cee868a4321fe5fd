/*
 * Dagger module that builds the rate-us screen's object graph from the RateUsActivity instance.
 * The activity is the context of the FeedbackRequest and also backs the ActivityNavigator,
 * together with its support fragment manager. The FeedbackRequest goes into RateUsModel, which
 * RateUsPresenter then combines with the view, Play Store navigation, navigation and shared
 * preferences. The providers sit in a companion object marked @Module, and each one is @JvmStatic,
 * so Dagger can call them as static methods of the abstract module.
 */
package app.rateus.di

import app.core2.SharedPreferencesRepository
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.FeedbackRequest
import app.playstore.PlayStoreNavigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.rateus.RateUsActivity
import dagger.Module
import dagger.Provides

@Module
abstract class RateUsModule {

    @Module
    companion object RateUsProviders {

        /**
         * No scope annotation is shown here, so every injection point that asks for a RateUsView
         * gets a fresh instance.
         */
        @JvmStatic
        @Provides
        fun provideView(): RateUsView {
            return RateUsView()
        }

        @JvmStatic
        @Provides
        fun provideRateUsPresenter(
            model: RateUsModel,
            view: RateUsView,
            playStoreNavigation: PlayStoreNavigation,
            navigation: Navigation,
            sharedPreferences: SharedPreferencesRepository
        ): RateUsPresenter {
            return RateUsPresenter(
                model = model,
                playStoreNavigation = playStoreNavigation,
                navigation = navigation,
                sharedPreferences = sharedPreferences,
                view = view
            )
        }

        @JvmStatic
        @Provides
        fun provideModel(
            rateUsApiUseCase: FeedbackRequest
        ): RateUsModel {
            return RateUsModel(rateUsApiUseCase = rateUsApiUseCase)
        }

        @JvmStatic
        @Provides
        fun provideRateUsApiUseCase(
            activity: RateUsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): FeedbackRequest {
            return FeedbackRequest(
                context = activity,
                apiRepository = apiRepository,
                rxSchedulers = rxSchedulers,
                sharedPreferencesRepository = sharedPreferencesRepository
            )
        }

        @JvmStatic
        @Provides
        fun providePlayStoreNavigation(): PlayStoreNavigation {
            return PlayStoreNavigation()
        }

        /**
         * Both navigator arguments come from the same activity instance that Dagger binds for this
         * screen.
         */
        @JvmStatic
        @Provides
        fun provideNavigation(activity: RateUsActivity): Navigation {
            return ActivityNavigator(
                activity = activity,
                fragmentManager = activity.supportFragmentManager
            )
        }
    }

}
