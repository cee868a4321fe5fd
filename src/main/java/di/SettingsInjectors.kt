package di

import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the settings-menu screens (ambassador, settings, FAQ, rate us, referral code, submit a question), in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.settingsInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
)
