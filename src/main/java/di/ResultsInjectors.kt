package di

import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the practice, results, winners, leaderboard, upcoming-games, scores and how-to-play screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.resultsInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)

/** The injectors of the leaderboard pages (fragments). */
internal fun DaggerBillingManagerComponent.resultsFragmentInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
