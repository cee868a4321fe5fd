package di

import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the account screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.accountInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
