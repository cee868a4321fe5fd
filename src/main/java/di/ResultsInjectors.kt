package di

import app.howtoplay.HowToPlayModule
import app.howtoplay.HowToPlayPresenter
import com.lorberix.ui.how_to_play.HowToPlayActivity
import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the practice, results, winners, leaderboard, upcoming-games, scores and how-to-play screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.resultsInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<HowToPlayActivity> { activity ->
        val view = HowToPlayModule.provideView()
        activity.howToPlayView = view
        activity.howToPlayPresenter = HowToPlayPresenter(
            view,
            HowToPlayModule.provideModel(HowToPlayModule.provideUseCase(activity)),
            HowToPlayModule.provideNavigation(activity)
        )
    },
)

/** The injectors of the leaderboard pages (fragments). */
internal fun DaggerBillingManagerComponent.resultsFragmentInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
