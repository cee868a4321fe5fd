package di

import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the money screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.moneyInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
