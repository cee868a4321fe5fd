package di

import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the game screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.gameInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
